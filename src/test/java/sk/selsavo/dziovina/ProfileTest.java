/*
 * Checks the profile form: a nick is required before saving, an account typed with capitals still
 * owns its profile, and a pin set in the profile is asked for after a restart.
 */
package sk.selsavo.dziovina;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProfileTest extends AppTest {

    @Test
    public void profile() throws Exception {
        start();
        signIn("jo@mail.example");
        tap("open profile...");
        tapIcon(R.drawable.icon_save);
        waitFor("Nick cannot be empty.");
        // The refusal is a message that Ok closes, leaving the form open for the nick.
        tap("Ok");
        type("Nick :", "jo");
        type("Name :", "Ján");
        tapIcon(R.drawable.icon_save);
        waitFor("added by jo\n", "Ján");
        // the refused save must not leave the empty pin encrypted twice (a pin nobody can enter)
        assertFalse(texts().contains("Pin :"));
        pressBack();
        waitFor("and now choose, what you want to see...", "Today", "Informer");
        menu("Participants");
        waitFor("jo (Ján)");
    }

    /** An account typed with capitals still edits its profile once it is read back, lowercased. */
    @Test
    public void accountWithCapitals() {
        start();
        signInWithProfile("Jo@Mail.example", "jo");
        pressBack();
        menu("Participants");
        tap("jo");
        waitFor("Participant", "added by jo");
        waitForIcon(R.drawable.icon_pencil);
    }

    @Test
    public void pinLock() throws Exception {
        start();
        signIn("pin@mail.example");
        tap("open profile...");
        type("Nick :", "pi");
        type("Pin :", "42");
        tapIcon(R.drawable.icon_save);
        waitFor("added by pi\n");

        restart();
        waitFor("Please enter pin");
        // The pin is typed digit by digit on the app's keypad, then confirmed.
        tap("4");
        tap("2");
        tap("Ok");
        waitFor("Welcome...", "Today");
        assertFalse(activity.isFinishing());

        restart();
        // A wrong pin finishes the activity, and so does Cancel on the next start.
        tap("7");
        tap("Ok");
        assertTrue(activity.isFinishing());

        restart();
        tap("Cancel");
        assertTrue(activity.isFinishing());
    }
}

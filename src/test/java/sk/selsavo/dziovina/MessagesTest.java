/*
 * Checks participants and messages between two profiles that sign in one after another on the same
 * device. twoProfiles leaves the second profile signed in; messages then logs out and signs in as
 * the first to read and answer, and red reports whether a row is marked unread.
 */
package sk.selsavo.dziovina;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends AppTest {

    private void logout() {
        menu("Logout");
        tap("Yes");
        waitFor("Login");
    }

    /** Profiles "aa" and then "bb", who stays signed in. */
    private void twoProfiles() {
        start();
        signInWithProfile("a@mail.example", "aa");
        logout();
        signInWithProfile("b@mail.example", "bb");
    }

    @Test
    public void participants() {
        twoProfiles();
        menu("Participants");
        waitFor("aa", "bb");
        tap("aa");
        waitFor("Participant", "added by aa", "a@mail.example");
        // Another profile's participant record opens without the edit icon.
        assertNull(icon(R.drawable.icon_pencil));
    }

    @Test
    public void messages() {
        twoProfiles();
        menu("Participants");
        tap("aa");
        tapIcon(R.drawable.icon_comment);
        type("Title :", "Hi aa");
        tapIcon(R.drawable.icon_save);
        waitFor("From :", "To :", "Hi aa");
        menu("Messenger");
        waitFor("aa");
        assertFalse("my own message is not unread to me", red("aa"));

        logout();
        signIn("a@mail.example");
        tap("you have new messages...");
        waitFor("bb");
        assertTrue(red("bb"));
        tap("bb");
        waitFor("Communication", "Hi aa");
        tap("Hi aa");
        waitFor("From :", "Hi aa");
        tapIcon(R.drawable.icon_comment);
        type("Title :", "Hi bb");
        tapIcon(R.drawable.icon_save);
        waitFor("Hi bb");
        menu("Messenger");
        waitFor("bb");
        // Once answered, the conversation is no longer marked unread for this profile.
        assertFalse(red("bb"));
        tap("bb");
        waitFor("Hi aa", "Hi bb");
    }

    /** Whether the row showing that text has the red bubble behind it. */
    private boolean red(String text) {
        TextView view = exact(text);
        // A missing row fails the test rather than counting as not red.
        if (view == null) throw new AssertionError("No row " + text);
        // The bubble may be on any ancestor of the text, so the loop climbs parents until one is
        // not a View; getCreatedFromResId tells a background made from bubble_red apart from any
        // other.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
            if (v.getBackground() != null
                    && shadowOf(v.getBackground()).getCreatedFromResId() == R.drawable.bubble_red) return true;
        return false;
    }
}

package sk.selsavo.dziovina;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends AppTest {

    private void logout() {
        menu("Logout");
        tap("Yes");
        waitFor("Login");
    }

    /** Profiles "aa" and then "bb", who stays signed in. */
    private void twoProfiles() throws InterruptedException {
        start();
        signInSettled("a@mail.example", "aa");
        logout();
        signInSettled("b@mail.example", "bb");
    }

    @Test
    public void participants() throws InterruptedException {
        twoProfiles();
        menu("Participants");
        waitForIdle();
        waitFor("aa", "bb");
        tap("aa");
        waitForIdle();
        waitFor("Participant", "added by aa", "a@mail.example");
        assertFalse(shown(R.drawable.icon_pencil));
    }

    @Test
    public void messages() throws InterruptedException {
        twoProfiles();
        menu("Participants");
        waitForIdle();
        tap("aa");
        waitForIdle();
        tapIcon(R.drawable.icon_comment);
        waitForIdle();
        type("Title :", "Hi aa");
        tapIcon(R.drawable.icon_save);
        waitForIdle();
        waitFor("From :", "To :", "Hi aa");
        menu("Messenger");
        waitForIdle();
        waitFor("aa");
        assertFalse("my own message is not unread to me", red("aa"));

        logout();
        signInSettled("a@mail.example");
        tap("you have new messages...");
        waitForIdle();
        waitFor("bb");
        assertTrue(red("bb"));
        tap("bb");
        waitForIdle();
        waitFor("Communication", "Hi aa");
        tap("Hi aa");
        waitForIdle();
        waitFor("From :", "Hi aa");
        tapIcon(R.drawable.icon_comment);
        waitForIdle();
        type("Title :", "Hi bb");
        tapIcon(R.drawable.icon_save);
        waitForIdle();
        waitFor("Hi bb");
        menu("Messenger");
        waitForIdle();
        waitFor("bb");
        assertFalse(red("bb"));
        tap("bb");
        waitFor("Hi aa", "Hi bb");
    }

    /** Whether the row showing that text has the red bubble behind it. */
    private boolean red(String text) {
        for (View root : roots()) {
            TextView view = exact(root, text);
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
                if (v.getBackground() != null
                        && shadowOf(v.getBackground()).getCreatedFromResId() == R.drawable.bubble_red) return true;
            if (view != null) return false;
        }
        throw new AssertionError("No row " + text);
    }

    private static TextView exact(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = exact(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private static boolean shown(int icon) {
        for (View root : roots()) if (has(root, icon)) return true;
        return false;
    }

    private static boolean has(View view, int icon) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() != null
                && shadowOf(((android.widget.ImageView) view).getDrawable()).getCreatedFromResId() == icon) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (has(((ViewGroup) view).getChildAt(i), icon)) return true;
        return false;
    }
}

/*
 * Drives the Informer lists through the app's screens: each test signs in through welcome, opens
 * one list, adds documents and waits for the texts the list must show. The open overloads and add
 * chain AppTest helpers, so a test names just the list and its label and value pairs, and add ends
 * back on the list it started from. Passwords and images fill in the form step by step instead,
 * because they check the stored document or feed an image result to the screen.
 */
package sk.selsavo.dziovina;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.helpers.Crypter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Informer's lists, each from the start screen with a profile. */
public class InformerTest extends AppTest {

    private void open(String list) {
        // Opens without admin state; in this file only rules asks for it.
        open(list, false);
    }

    private void open(String list, boolean admin) {
        welcome("jo@mail.example", admin);
        tap("Informer");
        tap(list);
    }

    /** New from the list's menu, fields typed, saved, then back to the list. */
    private void add(String... labelsAndValues) {
        menu("new document...");
        // Arguments alternate label and value, such as "Name :" followed by the name to type.
        fillAndSave(labelsAndValues);
        // Going Back after the save returns to the list, whose menu the next add needs.
        menu("Back");
    }

    @Test
    public void people() {
        open("People");
        add("Name :", "Ján", "Surname :", "Novák", "Nick :", "jn", "City :", "Nitra", "Telephone number 1 :", "0900");
        add("Name :", "Eva", "Surname :", "Malá", "Street and number :", "Hlavná 1");
        // The expected row title puts the surname first, then the name and the nick in brackets;
        // the second person has no nick, city or phone.
        waitFor("Novák Ján (jn)", "Nitra", "0900", "Malá Eva", "Hlavná 1");
    }

    @Test
    public void companies() {
        open("Companies");
        add("Name :", "ACME", "Zip code :", "94901", "City :", "Nitra", "Email 1 :", "a@acme.example");
        add("Name :", "Beta", "Telephone number 1 :", "0911");
        waitFor("ACME", "94901 Nitra", "a@acme.example", "Beta", "0911");
    }

    @Test
    public void passwords() {
        open("Passwords");
        menu("new document...");
        waitForIcon(R.drawable.icon_save);
        type("Name :", "Bank");
        type("Login :", "me");
        type("Password :", "secret");
        type("Note :", "first\nsecond");
        tapIcon(R.drawable.icon_save);
        waitForIcon(R.drawable.icon_pencil);
        waitFor("Bank", "me", "secret", "first\nsecond");
        tapIcon(R.drawable.icon_delete);
        tap("Yes");
        waitFor("there are no documents yet...");
        // The deleted document is still found in the database, marked with the deleted state
        // rather than removed.
        Document stored = Document.loadByQuery("form = 'Password'", false);
        assertEquals(Document.DOCUMENT_STATE_DELETED, stored.state.getValue());
        // Login and password must be stored as Crypter.encrypt of the typed text, while the screen
        // above showed them in plain text.
        assertEquals(Crypter.encrypt("me"), stored.getPropertyValue("login"));
        assertEquals(Crypter.encrypt("secret"), stored.getPropertyValue("password"));
    }

    @Test
    public void internetPages() {
        open("Internet pages");
        add("Category :", "News", "Name :", "Daily", "Link :", "https://daily.example");
        add("Category :", "Tools", "Name :", "Maven");
        waitFor("News", "Daily", "https://daily.example", "Tools", "Maven");
        // a backslash before an r is kept when the link is read back
        add("Category :", "Files", "Name :", "Reports", "Link :", "\\\\server\\reports");
        waitFor("\\\\server\\reports");
        // All three pages were given a category, so the text for pages without one must not
        // appear.
        assertFalse(texts().contains("(without category)"));
    }

    @Test
    public void jokes() {
        open("Jokes");
        add("Title (sk) :", "Vtip", "Title (en) :", "Joke one", "Content (en) :", "Knock knock");
        add("Title (en) :", "Joke two", "Content (en) :", "Who is there");
        waitFor("Joke one", "Knock knock", "Joke two", "Who is there");
    }

    @Test
    public void memes() {
        open("Memes");
        add("Content (en) :", "Less is more", "Author :", "Mies");
        add("Content (en) :", "Know thyself", "Author :", "Delphi");
        waitFor("Less is more", "Mies", "Know thyself", "Delphi");
    }

    /** The gallery's pick comes back on request code 2 as a content Uri of the picked image. */
    @Test
    public void images() {
        open("Pictures");
        menu("new document...");
        waitForIcon(R.drawable.icon_save);
        type("Name :", "Sunset");
        tap("select image");
        // Tapping select image must start an activity for result; the test takes its intent
        // instead of running a gallery.
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, gallery.requestCode);
        Bitmap picked = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40 x 30 red bitmap encoded as PNG gives the bytes of the picked file.
        picked.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The content resolver hands out those bytes for this Uri, so reading the pick needs no
        // media store.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // The result goes back to the started intent with RESULT_OK and the Uri as its data.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(uri));
        tapIcon(R.drawable.icon_save);
        waitForIcon(R.drawable.icon_pencil);
        menu("Back");
        waitFor("Sunset");
        waitForIdle();
        assertTrue("No thumbnail", thumbnails() > 0);
    }

    /** Counts the images showing a picked picture (processImage scales it to 500 x 500). */
    private static int thumbnails() {
        int count = 0;
        // Matching width 500 keeps icons and the 40-pixel-wide source bitmap out of the count.
        for (View view : views())
            if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getWidth() == 500) count++;
        return count;
    }

    /** Rules are added by an admin: the server hands the profile over with the admin state. */
    @Test
    public void rules() {
        open("My rules", true);
        add("Rule :", "Sleep eight hours");
        add("Rule :", "Drink water");
        waitFor("Sleep eight hours", "Drink water");
    }
}

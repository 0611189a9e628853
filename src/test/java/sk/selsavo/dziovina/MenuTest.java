/*
 * Checks items of the options menu: the chosen language surviving a restart, the about screen, the
 * privacy policy, and the super admin's designer, debug log and database tools.
 */
package sk.selsavo.dziovina;

import org.junit.Test;

import sk.selsavo.framework_ng.basics.Document;

import static org.junit.Assert.assertFalse;

public class MenuTest extends AppTest {

    @Test
    public void languageIsKept() throws Exception {
        start();
        menu("Slovensky");
        waitFor("Vitaj...", "Prihlásiť");
        // After restart the Slovak texts must come back without choosing the language again.
        restart();
        waitFor("Vitaj...", "Prihlásiť");
        // Switching back goes through the start screen's options link rather than the menu.
        tap("klikni sem, pre zobrazenie možností...");
        tap("English");
        waitFor("Welcome...", "Login");
    }

    @Test
    public void about() {
        start();
        menu("About application");
        // The expected version text has to change along with the app's version.
        waitFor("about application", "Dziovina DA.1.45 #2640");
    }

    @Test
    public void privacyPolicy() {
        start();
        signInWithProfile("p@mail.example", "pp");
        pressBack();
        tap("Privacy policy");
        waitFor("Privacy policy", "Application needs your user name");
    }

    @Test
    public void superAdminTools() {
        start();
        signInWithProfile("superadmin@mail.example", "sa");
        // design documents come from the server
        for (String title : new String[] {"Pack A", "Pack B"}) {
            Document pack = new Document();
            pack.form.setValue("DesignerPackage");
            pack.title.setValue(title);
            pack.addEditor("superadmin@mail.example");
            pack.save(false);
        }
        pressBack();
        tap("Designer");
        waitFor("Pack A", "Pack B");
        tap("Pack A");
        waitFor("content...");
        tapIcon(R.drawable.icon_pencil);
        type("Name :", "Pack C");
        tapIcon(R.drawable.icon_save);
        waitFor("content...", "Pack C");

        menu("debug...");
        waitFor("Log", "Screen FormDesignerPackage displayed...");

        menu("Database");
        waitFor("Documents", "Form: DesignerPackage", "Pack B", "Pack C");
        tap("Pack B");
        waitFor("Document in database");
        tapIcon(R.drawable.icon_pencil);
        type("Title :", "Pack D");
        tapIcon(R.drawable.icon_save);
        waitFor("Document in database", "Pack D");
        // Delete only marks the document: it is still listed and opens with state -1, and remove
        // then takes it out of the list.
        tapIcon(R.drawable.icon_delete);
        tap("Yes");
        tap("Pack D");
        waitFor("State :", "-1");
        tapIcon(R.drawable.icon_remove);
        tap("Yes");
        waitFor("Documents", "Pack C");
        assertFalse(texts().contains("Pack D"));
    }
}

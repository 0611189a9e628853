/*
 * Checks the Documentor's tree and the lists under Other: each test signs in through welcome,
 * opens a section and adds documents with the list's New icon. add leaves the saved document open,
 * so a document added next becomes its answer or reply; going Back first makes the next one stand
 * on its own.
 */
package sk.selsavo.dziovina;

import org.junit.Test;

/** Other's sections and the Documentor's tree, each with a profile. */
public class OtherTest extends AppTest {

    private void open(String section, boolean admin) {
        welcome("jo@mail.example", admin);
        tap(section);
    }

    /** The list's own New action (an icon), fields typed, saved. */
    private void add(String... labelsAndValues) {
        tapIcon(R.drawable.icon_new);
        fillAndSave(labelsAndValues);
    }

    @Test
    public void informationTree() {
        open("Documentor", false);
        menu("create new document...");
        waitForIcon(R.drawable.icon_save);
        type("Title (sk) :", "Alfa");
        type("Title (en) :", "Alpha");
        tapIcon(R.drawable.icon_save);
        waitForIcon(R.drawable.icon_pencil);
        menu("Back");
        menu("create new document...");
        waitForIcon(R.drawable.icon_save);
        type("Title (en) :", "Beta");
        // The parent is set by tapping the empty parent field and picking the first entry by its
        // Slovak title.
        tap("no document");
        tap("Alfa");
        tapIcon(R.drawable.icon_save);
        waitForIcon(R.drawable.icon_pencil);
        menu("Back");
        // The list shows the parent under its English title.
        tap("Alpha");
        waitFor("Information children", "Beta");
    }

    @Test
    public void questionsAndAnswers() {
        open("Other", false);
        tap("All knower");
        add("Content of question :", "How far is the Moon?");
        add("Content of answer :", "Far away");
        menu("Back");
        // Back went from this answer to the question, so the second answer joins the same
        // question.
        add("Content of answer :", "384400 km");
        menu("Back");
        waitFor("How far is the Moon?", "answers", "Far away", "384400 km");
    }

    @Test
    public void helpRequests() {
        open("Other", true);
        tap("Need help");
        add("Title :", "Moving", "Description :", "Carry a sofa");
        menu("Back");
        add("Title :", "Garden", "Description :", "Dig a bed");
        menu("Back");
        waitFor("Moving", "Carry a sofa", "Garden", "Dig a bed", "help request from jo");
    }

    @Test
    public void marketplace() {
        open("Other", true);
        tap("Marketplace");
        add("Title :", "Bike", "Value (€) :", "1200.5");
        menu("Back");
        add("Title :", "Lamp", "Value (€) :", "15");
        menu("Back");
        // 1200.5 is expected back as 1,200.50 € with a thousands comma and two decimals, and 15 as
        // 15.00 €.
        waitFor("Bike", "1,200.50 €", "Lamp", "15.00 €");
    }

    @Test
    public void shouts() {
        open("Other", false);
        tap("Shouts");
        add("Title :", "Hello", "Content :", "Anyone there?");
        add("Content :", "Here I am");
        waitFor("as reply to", "Hello", "Anyone there?", "Here I am");
    }
}

/*
 * Lists Person documents twenty per page, showing the full name with titles as the row text and an
 * address and contact block below it. When a user profile exists, an action opens an empty
 * editable FormPerson. onRowDisplay builds the block line by line from the street, zip with city,
 * first telephone and first email. Each value is escaped for the HTML that the <br> separators
 * make.
 */
package sk.selsavo.dziovina.views;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormPerson;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;

public class ViewPeople extends View {

    public ViewPeople() {
        form = "Person";
        Expression expr = new Expression();
        expr.setSlovak("zoznam osôb");
        expr.setEnglish("list of people");
        content = expr.getValue();
        formClass = FormPerson.class;
        iconId = R.drawable.icon_user;
        setMaxDocuments(20);
        defineQuery();
    }

    @Override
    public void defineContentScreen() {
        Expression expr = new Expression();
        expr.setSlovak("osoby...");
        expr.setEnglish("people...");
        setDescription(expr.getValue());
        super.defineContentScreen();
    }

    @Override
    public void defineActions() {
        super.defineActions();
        if (ActivityDziovina.getUserProfile() != null) {
            Action action = new Action();
            Expression expr = new Expression();
            expr.setSlovak("Osoba");
            expr.setEnglish("Person");
            action.setContent(expr.getValue());
            action.setImageId(R.drawable.icon_new);
            action.setCommand(new Command() {
                @Override
                public void execute() {
                    FormPerson form = new FormPerson();
                    form.setEditable(true);
                    form.showAndRemember();
                }
            });
            actionBar.addChildren(action);
        }
    }

    @Override
    public boolean onRowDisplay(Link item, Document doc) {
        // The four parts are joined with single spaces and then trimmed. Empty titles around name
        // N and surname S give " N S " and then "N S", but an empty middle part still leaves a
        // double space inside.
        String header = doc.getProperty("titlesBefore").getValueAsText() + " " + doc.getProperty("name").getValueAsText() + " " + doc.getProperty("surname").getValueAsText() + " " + doc.getProperty("titlesAfter").getValueAsText();
        header = header.trim();
        item.setContent(header);
        String subheader = "";

        if (!doc.getProperty("street").getValueAsText().equals("")) {
            subheader += escapeHtml(doc.getProperty("street").getValueAsText());
        }
        // Zip and city form one line when either is filled. Trimming drops the joining space when
        // one of them is empty, so only city C gives C.
        if (!doc.getProperty("zip").getValueAsText().equals("") || !doc.getProperty("city").getValueAsText().equals("")) {
            // A <br> is added only when something comes before it, so the block never starts with
            // a break and empty fields leave no blank lines.
            if (!subheader.equals("")) {
                subheader += "<br>";
            }
            subheader += escapeHtml((doc.getProperty("zip").getValueAsText() + " " + doc.getProperty("city").getValueAsText()).trim());
        }
        if (!doc.getProperty("telephone1").getValueAsText().equals("")) {
            if (!subheader.equals("")) {
                subheader += "<br>";
            }
            subheader += escapeHtml(doc.getProperty("telephone1").getValueAsText());
        }
        if (!doc.getProperty("email1").getValueAsText().equals("")) {
            if (!subheader.equals("")) {
                subheader += "<br>";
            }
            subheader += escapeHtml(doc.getProperty("email1").getValueAsText());
        }

        item.setSubContent(subheader);
        return true;
    }

    /**
     * & is replaced first so the entities made by the later replaces are not escaped again. A null
     * input comes back as null.
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}

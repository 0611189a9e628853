/*
 * Lists Company documents under a bilingual title, capped at 20 documents, and lets a signed-in
 * user open an empty editable FormCompany. For each row, onRowDisplay builds a short HTML contact
 * card from the document's street, zip, city, telephone1 and email1 properties. It sets that card
 * as the row's sub-content.
 */
package sk.selsavo.dziovina.views;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormCompany;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;

/**
 * Obsahuje zoznam spolocnosti.
 */
public class ViewCompanies extends View {

    public ViewCompanies() {
        this.form = "Company";

        Expression content = new Expression();
        content.setSlovak("zoznam spoločností");
        content.setEnglish("list of companies");
        this.content = content.getValue();

        this.formClass = FormCompany.class;
        this.iconId = R.drawable.icon_group;

        this.setMaxDocuments(20);

        this.defineQuery();
    }

    @Override
    public void defineContentScreen() {
        Expression desc = new Expression();
        desc.setSlovak("spoločnosti...");
        desc.setEnglish("companies...");
        this.setDescription(desc.getValue());

        super.defineContentScreen();
    }

    @Override
    public void defineActions() {
        super.defineActions();

        // The create action is added only while a user profile exists.
        if (ActivityDziovina.getUserProfile() != null) {
            Action aNew = new Action();
            Expression newl = new Expression();
            newl.setSlovak("Spoločnosť");
            newl.setEnglish("Company");
            aNew.setContent(newl.getValue());
            aNew.setImageId(R.drawable.icon_new);
            aNew.setCommand(new Command() {
                @Override
                public void execute() {
                    FormCompany form = new FormCompany();
                    form.setEditable(true);
                    form.showAndRemember();
                }
            });
            this.actionBar.addChildren(aNew);
        }
    }

    /**
     * Each non-empty part goes on its own line. "<br>" is added only when info already holds text,
     * so the card never starts with a break. Example: empty street, filled zip and city, no
     * telephone and an email give "zip city<br>email".
     */
    @Override
    public boolean onRowDisplay(Link link, Document doc) {
        String info = "";

        if (!doc.getProperty("street").getValueAsText().equals("")) {
            info = info + doc.getProperty("street").getValueAsText();
        }

        // Zip and city share one line, written when at least one of them is present.
        if (!doc.getProperty("zip").getValueAsText().equals("") || !doc.getProperty("city").getValueAsText().equals("")) {

            if (!info.equals("")) {
                info = info + "<br>";
            }

            String zipAndCity = doc.getProperty("zip").getValueAsText() + " " + doc.getProperty("city").getValueAsText();
            // trim removes the joining space when one side is empty, so a lone city prints without
            // a leading space.
            zipAndCity = zipAndCity.trim();

            info = info + zipAndCity;
        }

        if (!doc.getProperty("telephone1").getValueAsText().equals("")) {

            if (!info.equals("")) {
                info = info + "<br>";
            }

            info = info + doc.getProperty("telephone1").getValueAsText();
        }

        if (!doc.getProperty("email1").getValueAsText().equals("")) {

            if (!info.equals("")) {
                info = info + "<br>";
            }

            info = info + doc.getProperty("email1").getValueAsText();
        }

        // An all-empty document still gets an empty sub-content string.
        link.setSubContent(info);

        return true;
    }
}

/*
 * Lists Citate documents under a bilingual title and icon, with at most 20 documents set through
 * setMaxDocuments. New entries open in FormCitate. The constructor fills the view's form name,
 * title, form class and icon before it builds the query. defineContentScreen adds a description to
 * what View builds, and defineActions adds the create action.
 */
package sk.selsavo.dziovina.views;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormCitate;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;

/**
 * Obsahuje zoznam citatov.
 */
public class ViewCitates extends View {

    public ViewCitates() {
        form = "Citate";

        Expression content = new Expression();
        content.setSlovak("zoznam citátov");
        content.setEnglish("list of citates");
        this.content = content.getValue();

        this.formClass = FormCitate.class;
        this.iconId = R.drawable.icon_citate;

        this.setMaxDocuments(20);

        this.defineQuery();
    }

    public void defineContentScreen() {
        Expression de = new Expression();
        de.setSlovak("citáty...");
        de.setEnglish("citates...");
        this.setDescription(de.getValue());

        super.defineContentScreen();
    }

    public void defineActions() {
        super.defineActions();

        // The create action is added only when ActivityDziovina returns a user profile, so a
        // visitor who is not signed in sees only the actions inherited from View.
        if (ActivityDziovina.getUserProfile() != null) {
            Action aNew = new Action();
            Expression contentNew = new Expression();
            contentNew.setSlovak("Citát");
            contentNew.setEnglish("Citate");
            aNew.setContent(contentNew.getValue());
            aNew.setImageId(R.drawable.icon_new);
            aNew.setCommand(new Command() {
                public void execute() {

                    // Each tap builds a new editable FormCitate and shows it through
                    // showAndRemember.
                    FormCitate form = new FormCitate();
                    form.setEditable(true);
                    form.showAndRemember();
                }
            });
            this.actionBar.addChildren(aNew);
        }
    }
}

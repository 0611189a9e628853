/*
 * Lists birthday documents, capped at twenty per load. When a user profile exists, an action opens
 * an empty editable birthday form.
 */
package sk.selsavo.dziovina.views;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormBirthDay;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;

public class ViewBirthDays extends View {

    public ViewBirthDays() {
        form = "BirthDay";
        Expression ex = new Expression();
        ex.setSlovak("zoznam narodenín");
        ex.setEnglish("list of birthdays");
        this.content = ex.getValue();
        formClass = FormBirthDay.class;
        this.iconId = R.drawable.icon_cake;
        // Limits the list to 20 documents; set before defineQuery is called.
        this.setMaxDocuments(20);
        defineQuery();
    }

    @Override
    public void defineContentScreen() {
        Expression ex = new Expression();
        ex.setSlovak("narodeniny...");
        ex.setEnglish("birthdays...");
        // The description is set before the superclass builds the content screen that shows it.
        setDescription(ex.getValue());
        super.defineContentScreen();
    }

    @Override
    public void defineActions() {
        super.defineActions();
        // The create action exists only while a user profile is present; otherwise the action bar
        // keeps only the superclass actions.
        if (ActivityDziovina.getUserProfile() != null) {
            Action birthDay = new Action();
            Expression ex2 = new Expression();
            ex2.setSlovak("Narodeniny");
            ex2.setEnglish("Birthday");
            birthDay.setContent(ex2.getValue());
            birthDay.setImageId(R.drawable.icon_new);
            birthDay.setCommand(new Command() {
                @Override
                public void execute() {
                    FormBirthDay f = new FormBirthDay();
                    // The form opens editable, so a new birthday can be entered at once.
                    f.setEditable(true);
                    f.showAndRemember();
                }
            });
            actionBar.addChildren(birthDay);
        }
    }
}

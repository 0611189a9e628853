/*
 * Lists NameDay documents twenty per page and, when the user profile has state 1, offers an action
 * that opens an empty editable FormNameDay. The constructor fills the inherited form name, title,
 * form class and icon before it calls defineQuery(). defineContentScreen() sets a description
 * before handing over to the base class.
 */
package sk.selsavo.dziovina.views;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormNameDay;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;

public class ViewNameDays extends View {

    public ViewNameDays() {
        form = "NameDay";
        Expression expr = new Expression();
        expr.setSlovak("zoznam menín");
        expr.setEnglish("list of namedays");
        content = expr.getValue();
        formClass = FormNameDay.class;
        iconId = R.drawable.icon_cake;
        setMaxDocuments(20);
        defineQuery();
    }

    @Override
    public void defineContentScreen() {
        Expression expr = new Expression();
        expr.setSlovak("meniny...");
        expr.setEnglish("namedays...");
        setDescription(expr.getValue());
        super.defineContentScreen();
    }

    @Override
    public void defineActions() {
        super.defineActions();
        Document userProfile = ActivityDziovina.getUserProfile();
        // Having a profile is not enough here, because its state must also equal 1. The null check
        // comes first so that state is never read on a missing profile.
        if (userProfile != null && userProfile.state.getValue() == 1) {
            Action action = new Action();
            Expression expr = new Expression();
            expr.setSlovak("Meniny");
            expr.setEnglish("Nameday");
            action.setContent(expr.getValue());
            action.setImageId(R.drawable.icon_new);
            action.setCommand(new Command() {
                @Override
                public void execute() {
                    FormNameDay form = new FormNameDay();
                    form.setEditable(true);
                    form.showAndRemember();
                }
            });
            actionBar.addChildren(action);
        }
    }
}

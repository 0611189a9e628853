/*
 * Lists Merchant documents with a basket icon and, when a user profile exists, adds an action that
 * opens an empty editable FormMerchant. The constructor fills the inherited form name, title, form
 * class and icon before it calls defineQuery(). The two overrides add a description and the
 * creation action on top of what the base View builds.
 */
package sk.selsavo.dziovina.views;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormMerchant;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;

public class ViewMerchants extends View {

    public ViewMerchants() {
        form = "Merchant";
        Expression expr = new Expression();
        expr.setSlovak("zoznam obchodníkov");
        expr.setEnglish("list of merchants");
        content = expr.getValue();
        formClass = FormMerchant.class;
        iconId = R.drawable.icon_basket;
        defineQuery();
    }

    @Override
    public void defineContentScreen() {
        Expression expr = new Expression();
        expr.setSlovak("obchodníci...");
        expr.setEnglish("merchants...");
        setDescription(expr.getValue());
        super.defineContentScreen();
    }

    @Override
    public void defineActions() {
        super.defineActions();
        // The new-merchant action appears only when ActivityDziovina reports a user profile.
        // Without one, the action bar keeps only what super.defineActions() added.
        if (ActivityDziovina.getUserProfile() != null) {
            Action action = new Action();
            Expression expr = new Expression();
            expr.setSlovak("Obchodník");
            expr.setEnglish("Merchant");
            action.setContent(expr.getValue());
            action.setImageId(R.drawable.icon_new);
            action.setCommand(new Command() {
                @Override
                public void execute() {
                    FormMerchant form = new FormMerchant();
                    form.setEditable(true);
                    form.showAndRemember();
                }
            });
            actionBar.addChildren(action);
        }
    }
}

/*
 * Lists Password documents twenty per page with a key icon and, when a user profile exists, adds
 * an action that opens an empty editable FormPassword. The constructor fills the inherited form
 * name, title, form class and icon before it calls defineQuery(). defineContentScreen() sets a
 * description before the base screen is built.
 */
package sk.selsavo.dziovina.views;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormPassword;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;

public class ViewPasswords extends View {

    public ViewPasswords() {
        form = "Password";
        Expression expr = new Expression();
        expr.setSlovak("zoznam hesiel");
        expr.setEnglish("list of passwords");
        content = expr.getValue();
        formClass = FormPassword.class;
        iconId = R.drawable.icon_key;
        setMaxDocuments(20);
        defineQuery();
    }

    @Override
    public void defineContentScreen() {
        Expression expr = new Expression();
        expr.setSlovak("heslá...");
        expr.setEnglish("passwords...");
        setDescription(expr.getValue());
        super.defineContentScreen();
    }

    @Override
    public void defineActions() {
        super.defineActions();
        // Without a profile from ActivityDziovina no creation action is added, leaving only the
        // actions that super.defineActions() put there.
        if (ActivityDziovina.getUserProfile() != null) {
            Action action = new Action();
            Expression expr = new Expression();
            expr.setSlovak("Heslo");
            expr.setEnglish("Password");
            action.setContent(expr.getValue());
            action.setImageId(R.drawable.icon_new);
            action.setCommand(new Command() {
                @Override
                public void execute() {
                    FormPassword form = new FormPassword();
                    form.setEditable(true);
                    form.showAndRemember();
                }
            });
            actionBar.addChildren(action);
        }
    }
}

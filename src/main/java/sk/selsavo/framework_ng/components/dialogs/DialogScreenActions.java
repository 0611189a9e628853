/*
 * Builds an options dialog whose body is filled by the current screen: first its own actions, then
 * the application actions, then an optional menu container.
 */
package sk.selsavo.framework_ng.components.dialogs;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.components.Container;
import sk.selsavo.framework_ng.components.Dialog;
import sk.selsavo.framework_ng.components.Screen;
import sk.selsavo.framework_ng.helpers.Expression;

public class DialogScreenActions extends Dialog {

    /**
     * Constructor.
     */
    public DialogScreenActions() {
        super();
    }

    /**
     * Create content of this screen.
     */
    @Override
    public void defineContent() {
        Expression expr = new Expression();
        expr.setSlovak("možnosti");
        expr.setEnglish("options");
        this.setHeadline(expr.getValue());

        super.defineContent();

        Screen.getCurrentScreen().getActions(this.body);
        Screen.getCurrentScreen().getApplicationActions(this.body);
        // menuContent is a class instantiated reflectively and cast to Container; if it cannot be
        // created or is not a Container, the error is printed and the dialog shows without the
        // menu.
        if (ForActivity.menuContent != null) {
            try {
                Container menu = (Container) ForActivity.menuContent.newInstance();
                this.body.addChildren(menu);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}

/*
 * Asks the user to confirm logging out. The Yes command closes the dialog, clears the stored
 * account name and flags replication for initialisation in the "stored_data" preferences, drops
 * the current user name, clears the screen history and restarts at the start screen, then launches
 * a replicator when one is configured and none is running. The No link only closes the dialog.
 */
package sk.selsavo.framework_ng.components.dialogs;

import android.content.Context;
import android.content.SharedPreferences;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.components.Dialog;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Screen;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.replicator.Replicator;

public class DialogConfirmLogout extends Dialog {

    /**
     * Constructor.
     */
    public DialogConfirmLogout() {
        super();
    }

    /**
     * Create content of this screen.
     */
    @Override
    public void defineContent() {
        Expression expr = new Expression();
        expr.setSlovak("potvrdenie");
        expr.setEnglish("confirmation");
        this.setHeadline(expr.getValue());

        super.defineContent();

        Text text = new Text();
        expr = new Expression();
        expr.setSlovak("Naozaj sa chceš odhlásiť?");
        expr.setEnglish("Do you really want to logout?");
        text.setContent(expr.getValue());
        this.body.addChildren(text);

        Link linkYes = new Link();
        linkYes.setMarginLeft(10);
        linkYes.setMarginRight(10);
        expr = new Expression();
        expr.setSlovak("Áno");
        expr.setEnglish("Yes");
        linkYes.setContent(expr.getValue());
        expr = new Expression();
        expr.setSlovak("budeš odhlásený...");
        expr.setEnglish("you will be logged out...");
        linkYes.setSubContent(expr.getValue());
        linkYes.setImageId(R.drawable.icon_accept);
        linkYes.setCommand(new Command() {

            @Override
            public void execute() {
                Dialog.hide();

                // The preferences file is opened in private mode; accountName is overwritten with
                // an empty string rather than removed, and initialiseReplication is set to true.
                // apply() writes to disk asynchronously, so the call returns before the values are
                // persisted.
                SharedPreferences settings = ApplicationFrameworkNg.getApplication().getSharedPreferences("stored_data", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("accountName", "");
                editor.putBoolean("initialiseReplication", true);
                editor.apply();
                ForActivity.setCurrentUserName(null);

                // History is cleared before startScreen, so the start screen begins with an empty
                // back history.
                Screen.clearHistory();
                ForActivity.startScreen();

                // Replication is started only after the preferences and screens are reset, and
                // only when a replicator class is set and Replicator.isRunning() is false; a
                // failure while creating or starting it is printed and the logout stays complete.
                if ((ForActivity.replicatorClass != null) && (!Replicator.isRunning())) {
                    try {
                        Replicator replicator = (Replicator) ForActivity.replicatorClass.getDeclaredConstructor().newInstance();
                        replicator.start();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

        });
        this.body.addChildren(linkYes);

        Link linkNo = new Link();
        linkNo.setMarginLeft(10);
        linkNo.setMarginRight(10);
        expr = new Expression();
        expr.setSlovak("Nie");
        expr.setEnglish("No");
        linkNo.setContent(expr.getValue());
        expr = new Expression();
        expr.setSlovak("nebudeš odhlásený...");
        expr.setEnglish("you will not logged out...");
        linkNo.setSubContent(expr.getValue());
        linkNo.setImageId(R.drawable.icon_remove);
        linkNo.setCommand(new Command() {

            @Override
            public void execute() {
                Dialog.hide();
            }

        });
        this.body.addChildren(linkNo);
    }
}

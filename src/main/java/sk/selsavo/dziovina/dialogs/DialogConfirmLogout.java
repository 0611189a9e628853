/*
 * Builds a dialog that confirms logging out. Yes clears the stored account name and sets the
 * replication flag in the "stored_data" preferences. It then clears the current user name, shows
 * the screen passed to setScreen and starts a new Replicator. No only closes the dialog. setScreen
 * must be called with a non-null screen before Yes is tapped, since the command reads the field at
 * that moment.
 */
package sk.selsavo.dziovina.dialogs;

import android.content.Context;
import android.content.SharedPreferences;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.ApplicationDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Dialog;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.Screen;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.components.Text;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;
import sk.selsavo.framework.replicator.Replicator;

public class DialogConfirmLogout extends Dialog {
  protected Screen screen;

  public void setScreen(Screen screen) {
    this.screen = screen;
  }

  @Override
  public void defineContent() {
    super.defineContent();
    SubHeadline h = new SubHeadline();
    h.setHasSideMargin(false);
    Expression e = new Expression();
    e.setSlovak("potvrdenie odhlásenia");
    e.setEnglish("logout confirmation");
    h.setContent(e.getValue());
    addChildren(h);
    Text txt = new Text();
    // A new Expression holds the question and is then reused for all link labels, overwritten
    // before each getValue.
    e = new Expression();
    e.setSlovak("Naozaj sa chceš odhlásiť?");
    e.setEnglish("Do you really want to logout?");
    txt.setContent(e.getValue());
    addChildren(txt);
    addChildren(new ActionBar());
    Link lnk = new Link();
    lnk.setMarginLeft(10);
    lnk.setMarginRight(10);
    e.setSlovak("Áno");
    e.setEnglish("Yes");
    lnk.setContent(e.getValue());
    e.setSlovak("budeš odhlásený...");
    e.setEnglish("you will be logged out...");
    lnk.setSubContent(e.getValue());
    lnk.setImageId(R.drawable.icon_accept);
    lnk.setCommand(new Command(){
      @Override
      public void execute() {
        Dialog.hide();
        SharedPreferences.Editor ed = ApplicationDziovina.getApplication().getSharedPreferences("stored_data", Context.MODE_PRIVATE).edit();
        // The key is kept with an empty value rather than removed, and it is written together with
        // the replication flag in one edit.
        ed.putString("accountName", "");
        ed.putBoolean("initialiseReplication", true);
        // commit writes synchronously, so both values are persisted before the user name is
        // cleared and the Replicator starts.
        ed.commit();
        ActivityDziovina.setCurrentUserName("");
        screen.show();
        // A new Replicator is created on every logout. It starts only after the preferences are
        // saved and the screen is shown.
        new Replicator().start();
      }});
    addChildren(lnk);
    lnk = new Link();
    lnk.setMarginLeft(10);
    lnk.setMarginRight(10);
    e.setSlovak("Nie");
    e.setEnglish("No");
    lnk.setContent(e.getValue());
    e.setSlovak("nebudeš odhlásený...");
    e.setEnglish("you will not logged out...");
    lnk.setSubContent(e.getValue());
    lnk.setImageId(R.drawable.icon_cancel);
    lnk.setCommand(new Command(){
      @Override
      public void execute() {
        Dialog.hide();
      }});
    addChildren(lnk);
  }
}

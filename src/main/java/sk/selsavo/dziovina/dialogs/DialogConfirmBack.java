/*
 * Builds a confirmation dialog that asks whether to abandon edits on the current form.
 * defineContent stacks a subheadline, a question text, an action bar and two links. "Yes" leaves
 * edit mode and "No" only closes the dialog. The Yes command acts on whatever screen is current
 * when it is tapped, and it expects that screen to be a Form.
 */
package sk.selsavo.dziovina.dialogs;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Dialog;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.Screen;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.components.Text;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;

public class DialogConfirmBack extends Dialog {

  protected Document document;

  public Document getDocument() {
    return document;
  }

  public void setDocument(Document document) {
    this.document = document;
  }

  @Override
  public void defineContent() {
    super.defineContent();
    SubHeadline h = new SubHeadline();
    h.setHasSideMargin(false);
    Expression e = new Expression();
    e.setSlovak("potvrdenie zrušenia úprav");
    e.setEnglish("edit cancel confirmation");
    h.setContent(e.getValue());
    addChildren(h);
    Text txt = new Text();
    // A fresh Expression holds the question. From here on this one object is reused for every link
    // label, with its Slovak and English texts overwritten before each getValue call.
    e = new Expression();
    e.setSlovak("Naozaj chceš zrušiť úpravy?");
    e.setEnglish("Do you really want to cancel edit?");
    txt.setContent(e.getValue());
    addChildren(txt);
    addChildren(new ActionBar());
    Link lnk = new Link();
    lnk.setMarginLeft(10);
    lnk.setMarginRight(10);
    e.setSlovak("Áno");
    e.setEnglish("Yes");
    lnk.setContent(e.getValue());
    e.setSlovak("dokument nebude uložený...");
    e.setEnglish("document will not be saved...");
    lnk.setSubContent(e.getValue());
    lnk.setImageId(R.drawable.icon_accept);
    lnk.setCommand(new Command(){
      @Override
      public void execute() {
        // Hides the soft keyboard first. Hiding needs the focused view's window token, so nothing
        // is hidden when no view has focus.
        InputMethodManager imm =
            (InputMethodManager)ActivityDziovina.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = ActivityDziovina.getActivity().getCurrentFocus();
        if(v != null){
          imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // The cast throws ClassCastException if the current screen is not a Form, so this dialog
        // should only be shown over a form.
        Form f = (Form)Screen.getCurrentScreen();
        // A non-null id means the document already has a stored copy, so the same form is shown
        // again with editing turned off. A null id means there is no stored copy to redisplay, so
        // navigation goes back a screen instead.
        if(f.document.id.getValue()!=null){
          Dialog.hide();
          f.setEditable(false);
          f.show();
        }
        else{
          Dialog.hide();
          Screen.goBack();
        }
      }});
    addChildren(lnk);
    lnk = new Link();
    lnk.setMarginLeft(10);
    lnk.setMarginRight(10);
    e.setSlovak("Nie");
    e.setEnglish("No");
    lnk.setContent(e.getValue());
    e.setSlovak("pokračuješ v úpravách...");
    e.setEnglish("continue in edit...");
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

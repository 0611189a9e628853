/*
 * Builds a dialog that confirms removing a document. Yes calls deleteFromDatabase on the document
 * set through setDocument, then closes the dialog and navigates back a screen. No only closes the
 * dialog. Its texts and layout follow the delete confirmation, but the Yes action calls a
 * different Document method.
 */
package sk.selsavo.dziovina.dialogs;

import sk.selsavo.dziovina.R;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Dialog;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.Screen;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.components.Text;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;

public class DialogConfirmRemove extends Dialog {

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
    e.setSlovak("potvrdenie odstránenia");
    e.setEnglish("remove confirmation");
    h.setContent(e.getValue());
    addChildren(h);
    Text txt = new Text();
    // A new Expression holds the question. This one object is then reused for the link labels,
    // with its texts overwritten before each getValue call.
    e = new Expression();
    e.setSlovak("Naozaj chceš odstrániť dokument?");
    e.setEnglish("Do you really want to remove document?");
    txt.setContent(e.getValue());
    addChildren(txt);
    addChildren(new ActionBar());
    Link lnk = new Link();
    lnk.setMarginLeft(10);
    lnk.setMarginRight(10);
    e.setSlovak("Áno");
    e.setEnglish("Yes");
    lnk.setContent(e.getValue());
    e.setSlovak("dokument bude odstránený...");
    e.setEnglish("document will be removed...");
    lnk.setSubContent(e.getValue());
    lnk.setImageId(R.drawable.icon_accept);
    lnk.setCommand(new Command(){
      @Override
      public void execute() {
        // The document field is read when the command runs, so setDocument may come after the
        // dialog is built. A null document throws here, before the dialog is hidden.
        document.deleteFromDatabase();
        Dialog.hide();
        Screen.goBack();
      }});
    addChildren(lnk);
    lnk = new Link();
    lnk.setMarginLeft(10);
    lnk.setMarginRight(10);
    e.setSlovak("Nie");
    e.setEnglish("No");
    lnk.setContent(e.getValue());
    e.setSlovak("dokument nebude odstránený...");
    e.setEnglish("document will not be removed...");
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

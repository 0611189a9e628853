/*
 * Builds a dialog that confirms deleting a document. The document must be supplied through
 * setDocument. The Yes command calls delete(true) on it, closes the dialog and navigates back a
 * screen, while No only closes the dialog. The layout follows the other confirmation dialogs:
 * subheadline, question, action bar, then two links.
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

public class DialogConfirmDelete extends Dialog {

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
    e.setSlovak("potvrdenie zmazania");
    e.setEnglish("delete confirmation");
    h.setContent(e.getValue());
    addChildren(h);
    Text txt = new Text();
    // A new Expression holds the question. The same object then supplies every link label, with
    // its texts overwritten before each getValue call.
    e = new Expression();
    e.setSlovak("Naozaj chceš zmazať dokument?");
    e.setEnglish("Do you really want to delete document?");
    txt.setContent(e.getValue());
    addChildren(txt);
    addChildren(new ActionBar());
    Link lnk = new Link();
    lnk.setMarginLeft(10);
    lnk.setMarginRight(10);
    e.setSlovak("Áno");
    e.setEnglish("Yes");
    lnk.setContent(e.getValue());
    e.setSlovak("dokument bude zmazaný...");
    e.setEnglish("document will be deleted...");
    lnk.setSubContent(e.getValue());
    lnk.setImageId(R.drawable.icon_accept);
    lnk.setCommand(new Command(){
      @Override
      public void execute() {
        // The field is read when the command runs, not when the dialog is built, so the document
        // set most recently before the tap is the one deleted. A null document throws here, before
        // the dialog is hidden or navigation happens.
        document.delete(true);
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
    e.setSlovak("dokument nebude zmazaný...");
    e.setEnglish("document will not be deleted...");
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

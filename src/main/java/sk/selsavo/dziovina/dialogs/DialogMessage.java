/*
 * Shows a warning dialog with a message supplied by the caller and a single Ok link that closes
 * it. Unlike the confirmation dialogs, it adds no action bar between the text and the link.
 */
package sk.selsavo.dziovina.dialogs;

import sk.selsavo.dziovina.R;
import sk.selsavo.framework.components.Dialog;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.components.Text;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;

public class DialogMessage extends Dialog {

  protected String message;

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  @Override
  public void defineContent() {
    super.defineContent();
    SubHeadline h = new SubHeadline();
    h.setHasSideMargin(false);
    Expression e = new Expression();
    e.setSlovak("upozornenie");
    e.setEnglish("warning");
    h.setContent(e.getValue());
    addChildren(h);
    Text txt = new Text();
    // The message is read while the content is built, so setMessage must be called before
    // defineContent runs for the text to appear. The heading Expression is then reused for the Ok
    // label.
    txt.setContent(message);
    addChildren(txt);
    Link lnk = new Link();
    lnk.setMarginLeft(10);
    lnk.setMarginRight(10);
    e.setSlovak("Ok");
    e.setEnglish("Ok");
    lnk.setContent(e.getValue());
    e.setSlovak("beriem na vedomie...");
    e.setEnglish("i consider");
    lnk.setSubContent(e.getValue());
    lnk.setImageId(R.drawable.icon_accept);
    lnk.setCommand(new Command(){
      @Override
      public void execute() {
        Dialog.hide();
      }});
    addChildren(lnk);
  }
}

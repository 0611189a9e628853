/*
 * Shows a warning dialog with a caller-supplied message and a single Ok link that closes it.
 */
package sk.selsavo.framework_ng.components.dialogs;

import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.components.Dialog;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;

public class DialogMessage extends Dialog {

    /**
     * Read only in defineContent, so setMessage has to be called before the content is built; a
     * later change does not alter the Text already created, and a null message is handed to Text
     * as null.
     */
    protected String message = null;

    /**
     * Constructor.
     */
    public DialogMessage() {
        super();
    }

    /**
     * Getter for message.
     */
    public String getMessage() {
        return this.message;
    }

    /**
     * Create content of this screen.
     */
    @Override
    public void defineContent() {
        Expression expr = new Expression();
        expr.setSlovak("upozornenie");
        expr.setEnglish("warning");
        this.setHeadline(expr.getValue());

        super.defineContent();

        Text text = new Text();
        text.setContent(this.message);
        this.body.addChildren(text);

        Link link = new Link();
        link.setMarginLeft(10);
        link.setMarginRight(10);
        expr = new Expression();
        // Both language variants are "Ok", so the label reads the same in either language.
        expr.setSlovak("Ok");
        expr.setEnglish("Ok");
        link.setContent(expr.getValue());
        expr = new Expression();
        expr.setSlovak("beriem na vedomie...");
        expr.setEnglish("i consider");
        link.setSubContent(expr.getValue());
        link.setImageId(R.drawable.icon_accept);
        // The Ok command only hides the dialog; nothing is reported back to the caller.
        link.setCommand(new Command() {

            @Override
            public void execute() {
                Dialog.hide();
            }

        });
        this.body.addChildren(link);
    }

    /**
     * Setter for message.
     */
    public void setMessage(String message) {
        this.message = message;
    }

}

/*
 * Asks the user to confirm removing the Document given through setDocument. Unlike the delete
 * confirmation, Yes calls deleteFromDatabase on the document and starts no replication; it then
 * closes the dialog and goes back to the previous screen. No only closes the dialog. The headline
 * is set before the parent Dialog builds its content, and the question and both links are appended
 * to body afterwards.
 */
package sk.selsavo.framework_ng.components.dialogs;

import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.components.Dialog;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Screen;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;

public class DialogConfirmRemove extends Dialog {

    /**
     * Must be set before the Yes link is tapped, because its command calls deleteFromDatabase on
     * it without a null check.
     */
    protected Document document = null;

    /**
     * Constructor.
     */
    public DialogConfirmRemove() {
        super();
    }

    /**
     * Getter for document.
     */
    public Document getDocument() {
        return this.document;
    }

    /**
     * Setter for document.
     */
    public void setDocument(Document document) {
        this.document = document;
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
        expr.setSlovak("Naozaj chceš odstrániť dokument?");
        expr.setEnglish("Do you really want to remove document?");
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
        expr.setSlovak("dokument bude odstránený...");
        expr.setEnglish("document will be removed...");
        linkYes.setSubContent(expr.getValue());
        linkYes.setImageId(R.drawable.icon_accept);
        linkYes.setCommand(new Command() {

            @Override
            public void execute() {
                // Removal happens first, then the dialog closes and Screen.goBack() returns to the
                // previous screen, so that screen is shown after the document is gone from the
                // database.
                DialogConfirmRemove.this.document.deleteFromDatabase();
                Dialog.hide();
                Screen.goBack();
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
        expr.setSlovak("dokument nebude odstránený...");
        expr.setEnglish("document will not be removed...");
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

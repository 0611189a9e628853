/*
 * Asks the user to confirm deleting the Document given through setDocument, with Yes and No links
 * appended to body after the parent Dialog builds its content. Yes deletes the document, closes
 * the dialog, returns to the previous screen and, when a replicator class is configured and no
 * replication is running, starts a new Replicator. No only closes the dialog.
 */
package sk.selsavo.framework_ng.components.dialogs;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.components.Dialog;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Screen;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.replicator.Replicator;

public class DialogConfirmDelete extends Dialog {

    /**
     * Has to be set by the caller before the Yes link is used, because the Yes command
     * dereferences it without a null check.
     */
    protected Document document = null;

    /**
     * Constructor.
     */
    public DialogConfirmDelete() {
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
        expr.setSlovak("Naozaj chceš zmazať dokument?");
        expr.setEnglish("Do you really want to delete document?");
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
        expr.setSlovak("dokument bude zmazaný...");
        expr.setEnglish("document will be deleted...");
        linkYes.setSubContent(expr.getValue());
        linkYes.setImageId(R.drawable.icon_accept);
        linkYes.setCommand(new Command() {

            @Override
            public void execute() {
                // Deletion runs before the dialog closes and the screen goes back, so the previous
                // screen is reached only after the document is deleted.
                DialogConfirmDelete.this.document.delete(true);
                Dialog.hide();
                Screen.goBack();
                // The isRunning check keeps a second replication from starting while one is
                // active; with no replicator class set, nothing is started.
                if ((ForActivity.replicatorClass != null) && (!Replicator.isRunning())) {
                    try {
                        // The replicator is created reflectively from its class, so that class
                        // needs an accessible no-argument constructor; any failure while creating
                        // or starting it is only printed, and the deletion stays done.
                        Replicator replicator = (Replicator) ForActivity.replicatorClass.newInstance();
                        replicator.setRefreshScreen(false);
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
        expr.setSlovak("dokument nebude zmazaný...");
        expr.setEnglish("document will not be deleted...");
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

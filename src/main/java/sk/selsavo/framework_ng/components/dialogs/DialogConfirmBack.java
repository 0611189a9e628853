/*
 * Builds the confirmation shown when leaving an edited form, with three links: discard, save and
 * close, or keep editing. defineContent sets the headline, lets the parent Dialog build its
 * content, then appends a question text and the three links to body. The first two commands hide
 * the soft keyboard, close the dialog through the static Dialog.hide() and then act on the Form
 * that Screen.getCurrentScreen() returns, so the dialog is only usable while the current screen is
 * a Form. The third link only closes the dialog and leaves the form as it is.
 */
package sk.selsavo.framework_ng.components.dialogs;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.components.Dialog;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Screen;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;

public class DialogConfirmBack extends Dialog {

    protected Document document = null;

    /**
     * Constructor.
     */
    public DialogConfirmBack() {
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
        // Every label is an Expression carrying Slovak and English text, and getValue supplies the
        // string that is stored, so the shown text is fixed at the moment defineContent runs.
        Expression expr = new Expression();
        expr.setSlovak("potvrdenie");
        expr.setEnglish("confirmation");
        this.setHeadline(expr.getValue());

        // The headline is set before the parent builds its content, and body is filled only after
        // this call.
        super.defineContent();

        Text text = new Text();
        expr = new Expression();
        expr.setSlovak("Naozaj chceš zrušiť úpravy?");
        expr.setEnglish("Do you really want to cancel edit?");
        text.setContent(expr.getValue());
        this.body.addChildren(text);

        Link link = new Link();
        link.setMarginLeft(10);
        link.setMarginRight(10);
        expr = new Expression();
        expr.setSlovak("Áno");
        expr.setEnglish("Yes");
        link.setContent(expr.getValue());
        expr = new Expression();
        expr.setSlovak("dokument nebude uložený...");
        expr.setEnglish("document will not be saved...");
        link.setSubContent(expr.getValue());
        link.setImageId(R.drawable.icon_accept);
        link.setCommand(new Command() {

            @Override
            public void execute() {
                // getCurrentFocus can return null when no view has focus, so the keyboard is
                // hidden only when a focused view can supply a window token.
                InputMethodManager imm = (InputMethodManager) ForActivity.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = ForActivity.getActivity().getCurrentFocus();
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                // The cast requires the current screen to be a Form, and the id of its document
                // decides which way the dialog exits.
                Form form = (Form) Screen.getCurrentScreen();
                // A non-null id keeps the user on the form, switched to read-only and shown again;
                // a null id closes the dialog and leaves the form with Screen.goBack().
                if (form.document.id.getValue() != null) {
                    Dialog.hide();
                    form.setEditable(false);
                    form.show();
                } else {
                    Dialog.hide();
                    Screen.goBack();
                }
            }

        });
        this.body.addChildren(link);

        link = new Link();
        link.setMarginLeft(10);
        link.setMarginRight(10);
        expr = new Expression();
        expr.setSlovak("Uložiť a zatvoriť");
        expr.setEnglish("Save and close");
        link.setContent(expr.getValue());
        expr = new Expression();
        expr.setSlovak("dokument bude uložený...");
        expr.setEnglish("document will be saved...");
        link.setSubContent(expr.getValue());
        link.setImageId(R.drawable.icon_save);
        link.setCommand(new Command() {

            @Override
            public void execute() {
                InputMethodManager imm = (InputMethodManager) ForActivity.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = ForActivity.getActivity().getCurrentFocus();
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                Form form = (Form) Screen.getCurrentScreen();
                // Closes the dialog first, then saves the form and shows it again;
                // setEditable(false) comes before show() so the redisplayed form is no longer in
                // edit mode.
                Dialog.hide();
                form.save();
                form.setEditable(false);
                form.show();
            }

        });
        this.body.addChildren(link);

        link = new Link();
        link.setMarginLeft(10);
        link.setMarginRight(10);
        expr = new Expression();
        expr.setSlovak("Nie");
        expr.setEnglish("No");
        link.setContent(expr.getValue());
        expr = new Expression();
        expr.setSlovak("pokračuješ v úpravách...");
        expr.setEnglish("continue in edit...");
        link.setSubContent(expr.getValue());
        link.setImageId(R.drawable.icon_remove);
        link.setCommand(new Command() {

            @Override
            public void execute() {
                Dialog.hide();
            }

        });
        this.body.addChildren(link);
    }

}

/*
 * Shows documents of form Entry sorted by creation, with a document limit of 10. Each row prints
 * the shout text with its line breaks kept, adds the author and date only in the basic framework
 * version, offers a reply action to permitted users, and shows a picture decoded from a Base64
 * image property. A reply is a new FormShout whose parent is the shout's id and whose title is
 * copied from it. Any logged-in user also gets an action bar entry to post a new shout.
 */
package sk.selsavo.framework_ng_dzio.views.other;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng.helpers.Logger;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.other.FormShout;

public class ViewShouts extends View {

    public ViewShouts() {
        form = "Entry";

        formClass = FormShout.class;
        iconId = R.drawable.icon_theme;

        Expression description = new Expression();
        description.setSlovak("Výkriky v tme");
        description.setEnglish("Shouts in the night");
        content = description.getValue();

        setMaxDocuments(10);
        defineQuery();

        query.setSortingCreated();
    }

    @Override
    public void defineContentScreen() {
        Expression description = new Expression();
        description.setSlovak("výkriky v tme...");
        description.setEnglish("shouts in the night...");
        setDescription(description.getValue());

        super.defineContentScreen();
    }

    @Override
    public void defineActions() {
        super.defineActions();
        
        if (ForActivity.userProfile != null) {
            Action action = new Action();
            
            Expression content = new Expression();
            content.setSlovak("Výkrik");
            content.setEnglish("Shout");
            action.setContent(content.getValue());
            
            action.setImageId(R.drawable.icon_new);
            action.setCommand(new Command() {
                @Override
                public void execute() {
                    FormShout newDoc = new FormShout();
                    newDoc.setEditable(true);
                    newDoc.showAndRemember();
                }
            });

            actionBar.addChildren(action);
        }
        
    }

    /**
     * pDocument is final because the reply command below captures it and reads its id and title
     * when the command is pressed.
     */
    @Override
    public boolean onRowDisplay(Link pLink, final Document pDocument) {
        Expression addedBy = new Expression();
        addedBy.setSlovak("pridal ");
        addedBy.setEnglish("added by ");

        // zobrazenie detailov uzivatelskeho dokumentu len v basic verzii
        String textUserProfile = "";
        // In any version other than basic, textUserProfile stays empty, so only the shout text is
        // shown.
        if (ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_BASIC) {
            // The leading <br> separates the byline from the text. Only the name is HTML-encoded,
            // and the date text from Helper.getDateAsText is appended as it is.
            textUserProfile = "<br>" + addedBy.getValue() + "<b>" + TextUtils.htmlEncode(String.valueOf(getNameForDoc(pDocument))) + "</b>, " + Helper.getDateAsText(pDocument.created.getValue());
        }
        // The description is encoded first and its newlines are replaced by <br> afterwards, so
        // the inserted tags are not escaped. In the reverse order they would appear as literal
        // text.
        pLink.setSubContent(TextUtils.htmlEncode(pDocument.description.getValue()).replace("\n", "<br>") + textUserProfile);

        // odpovedat moze super admin alebo prihlaseny uzivatel v basic verzii
        if (ForActivity.isCurrentUserSuperAdmin() == true ||
            (ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_BASIC &&
                ForActivity.userProfile != null))
        {
            // Reaching this block needs either a super admin, or a logged-in user in the basic
            // version. The reply action is attached to this row's link, not to the action bar.
            Expression text = new Expression();
            text.setSlovak("odpovedať");
            text.setEnglish("reply");

            Action action = new Action();
            action.setImageId(R.drawable.icon_theme);
            action.setContent(text.getValue());
            action.setCommand(new Command() {
                @Override
                public void execute() {
                    FormShout newAnswer = new FormShout();
                    newAnswer.setEditable(true);

                    // nastav parenta (ucesu, kde sa ma nova odpoved zobrazit)
                    newAnswer.document.parent.setValue(pDocument.id.getValue());

                    // The reply starts with the title of the shout it answers copied in.
                    newAnswer.document.title.setValue(pDocument.title.getValue());

                    newAnswer.showAndRemember();
                }
            });

            pLink.addAction(action);
        }

        // nastav obrazok, ak dokument obsahuje obrazok zakodovany v Base64
        Bitmap bitmap = null;
        // Rows without an image property skip decoding, so bitmap stays null for them.
        if (pDocument.getProperty("image") != null && pDocument.getProperty("image").getValueAsText() != "") {
            try {
                // Base64.decode can throw on malformed input, and decodeByteArray returns null for
                // bytes that are not an image. In both cases bitmap stays null, and the catch
                // block only logs, so the row still displays.
                byte[] decodedString = Base64.decode(pDocument.getProperty("image").getValueAsText(), Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            }
            catch (Exception e) {
                Logger.logError("Nepodarilo sa dekódovať bitmapu pre zobrazenie v pohľade výkrikov v tme...", e);
            }
        }
        // setBitmap is called for every row, with null when there was no usable image.
        pLink.setBitmap(bitmap);

        return true;
    }

}

/*
 * Lists help-request documents sorted by creation, with a document limit of 20 set through
 * setMaxDocuments. Rows whose active flag is false get a red bubble, and each row shows the
 * request's description above the requester's name. Only a user whose profile state equals
 * USER_STATE_ADMIN gets an extra action that opens a new, editable FormHelpRequest.
 */
package sk.selsavo.framework_ng_dzio.views.other;

import android.text.TextUtils;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyBoolean;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.other.FormHelpRequest;

public class ViewHelpRequests extends View {

    public ViewHelpRequests() {
        form = "HelpRequest";

        Expression description = new Expression();
        description.setSlovak("zoznam žiadostí o pomoc");
        description.setEnglish("list of help requests");
        content = description.getValue();

        formClass = FormHelpRequest.class;
        iconId = R.drawable.icon_help;
        imageId = R.drawable.banner_help;

        // setMaxDocuments and the form fields are all assigned before defineQuery(), and only the
        // sorting is applied after it.
        setMaxDocuments(20);
        defineQuery();

        query.setSortingCreated();
        
    }

    @Override
    public void defineContentScreen() {
        Expression description = new Expression();
        description.setSlovak("žiadosti o pomoc...");
        description.setEnglish("help requests...");
        setDescription(description.getValue());

        super.defineContentScreen();
    }
    
    @Override
    public void defineActions() {
        // super.defineActions() runs first, so the admin action is appended after whatever the
        // base adds.
        super.defineActions();

        Document currentUserProfile = ForActivity.userProfile;
        // The null check comes first because a logged-out user has no profile whose state could be
        // read. Any state other than USER_STATE_ADMIN skips the action.
        if (currentUserProfile != null && currentUserProfile.state.getValue() == ForActivity.USER_STATE_ADMIN) {
            Action action = new Action();
            
            Expression content = new Expression();
            content.setSlovak("Žiadosť o pomoc");
            content.setEnglish("Help request");
            action.setContent(content.getValue());
            
            action.setImageId(R.drawable.icon_new);
            action.setCommand(new Command() {
                @Override
                public void execute() {
                    FormHelpRequest newDoc = new FormHelpRequest();
                    // Each press builds a fresh form, which is made editable before
                    // showAndRemember() displays it.
                    newDoc.setEditable(true);
                    newDoc.showAndRemember();
                }
            });

            
            actionBar.addChildren(action);
        }
    }
    
    @Override
    public boolean onRowDisplay(Link pLink, Document pDocument) {
        // The cast assumes every document carries an active PropertyBoolean. A false value
        // switches the row to the red bubble, and active rows are left unchanged here.
        if (((PropertyBoolean)pDocument.getProperty("active")).getValue() == false) {
            pLink.setBackgroundId(R.drawable.bubble_red);
        }
        
        Expression text = new Expression();
        text.setSlovak("žiadosť o pomoc od ");
        text.setEnglish("help request from ");
        // Both the description and the name are HTML-encoded because they are embedded in markup
        // with line breaks and a bold tag. String.valueOf makes a null value print as null.
        pLink.setSubContent(TextUtils.htmlEncode(String.valueOf(pDocument.description.getValue())) + "<br><br>" + text.getValue() + "<b>" + TextUtils.htmlEncode(String.valueOf(getNameForDoc(pDocument))) + "</b>");
        
        pLink.setTranslateLinks(true);
        return true;
    }
    
}

/*
 * List view of User documents whose new-document action exists only in the advanced framework
 * version. In that version the constructor gives the action its own title and
 * isActionNewDocumentVisible shows it only to admins; in every other version it is hidden for
 * everyone. The headline and banner image are set in defineContentScreen before the base setup
 * runs.
 */
package sk.selsavo.framework_ng_dzio.views;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.ApplicationFrameworkNgDzio;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.FormUser;

public class ViewUsers extends View {

    public ViewUsers() {
        form = "User";
        formClass = FormUser.class;
        iconId = R.drawable.icon_user;
        if (ApplicationFrameworkNgDzio.FRAMEWORK_VERSION == ApplicationFrameworkNgDzio.FRAMEWORK_VERSION_ADVANCED) {
            Expression expression = new Expression();
            expression.setSlovak("Účastník");
            expression.setEnglish("Participant");
            setActionNewDocumentTitle(expression.getValue());
        }
        defineQuery();
    }

    @Override
    public void defineContentScreen() {
        Expression expression = new Expression();
        expression.setSlovak("Účastníci");
        expression.setEnglish("Participants");
        setHeadline(expression.getValue());
        // The banner comes from this application's R, not from the framework's.
        setImageResourceId(R.drawable.banner_users);
        super.defineContentScreen();
    }

    @Override
    public boolean isActionNewDocumentVisible() {
        if (ApplicationFrameworkNgDzio.FRAMEWORK_VERSION == ApplicationFrameworkNgDzio.FRAMEWORK_VERSION_ADVANCED) {
            return ForActivity.isCurrentUserAdmin();
        } else {
            return false;
        }
    }
}

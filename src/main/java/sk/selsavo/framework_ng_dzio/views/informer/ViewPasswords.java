/*
 * Lists password documents with a bilingual headline and new-document title, a banner, the lock
 * icon and FormPassword as the editing form, and then builds the query.
 */
package sk.selsavo.framework_ng_dzio.views.informer;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.informer.FormPassword;

public class ViewPasswords extends View {

    public ViewPasswords() {
        // Form
        this.form = "Password";

        Expression expression = new Expression();
        expression.setSlovak("Heslá");
        expression.setEnglish("Passwords");
        setHeadline(expression.getValue());
        setImageResourceId(R.drawable.banner_passwords);

        expression = new Expression();
        expression.setSlovak("Heslo");
        expression.setEnglish("Password");
        setActionNewDocumentTitle(expression.getValue());
        this.formClass = FormPassword.class;

        this.iconId = R.drawable.icon_lock;

        // This is true only when FRAMEWORK_VERSION equals FRAMEWORK_VERSION_ADVANCED; every other
        // version leaves it false.
        this.categoriseByEditor = (ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED);

        defineQuery();
    }
}

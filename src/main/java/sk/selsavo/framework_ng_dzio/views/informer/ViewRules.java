/*
 * Lists rule documents with a bilingual headline and new-document title, a banner, the rule icon
 * and FormRule as the editing form. The new-document action is shown only to administrators.
 */
package sk.selsavo.framework_ng_dzio.views.informer;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.informer.FormRule;

public class ViewRules extends View {

    public ViewRules() {
        // Form
        this.form = "Rule";

        Expression expression = new Expression();
        expression.setSlovak("Pravidlá");
        expression.setEnglish("Rules");
        setHeadline(expression.getValue());
        setImageResourceId(R.drawable.banner_rules);

        expression = new Expression();
        expression.setSlovak("Pravidlo");
        expression.setEnglish("Rule");
        setActionNewDocumentTitle(expression.getValue());
        this.formClass = FormRule.class;

        this.iconId = R.drawable.icon_rule;

        // This is true only when the framework version constant equals the advanced one.
        this.categoriseByEditor = (ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED);

        defineQuery();
    }

    @Override
    public boolean isActionNewDocumentVisible() {
        // ForActivity is asked on each call, so visibility follows the current user's admin
        // status.
        return ForActivity.isCurrentUserAdmin();
    }
}

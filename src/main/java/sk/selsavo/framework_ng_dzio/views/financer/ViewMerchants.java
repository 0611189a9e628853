/*
 * Configures the list view for merchant partner documents. It binds the "Merchant" form name and
 * FormMerchant as the editing form, sets the bilingual headline, the new-document title and the
 * basket icon, and then builds the query.
 */
package sk.selsavo.framework_ng_dzio.views.financer;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.financer.FormMerchant;

public class ViewMerchants extends View {

    public ViewMerchants() {
        // Form
        this.form = "Merchant";

        Expression expression = new Expression();
        expression.setSlovak("Obchodní partneri");
        expression.setEnglish("Merchant partners");
        setHeadline(expression.getValue());

        expression = new Expression();
        expression.setSlovak("Obchodný partner");
        expression.setEnglish("Merchant partner");
        setActionNewDocumentTitle(expression.getValue());
        this.formClass = FormMerchant.class;

        this.iconId = R.drawable.icon_basket;

        // This is true only when FRAMEWORK_VERSION equals FRAMEWORK_VERSION_ADVANCED; every other
        // version leaves it false.
        this.categoriseByEditor = (ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED);

        defineQuery();
    }
}

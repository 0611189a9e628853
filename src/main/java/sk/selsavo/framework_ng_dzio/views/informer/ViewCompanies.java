/*
 * Lists company documents with a bilingual headline and new-document title, a banner and the group
 * icon. Under each row it shows the company's address, phone and email, built by reusing
 * ViewPeople.getDescriptionForContact.
 */
package sk.selsavo.framework_ng_dzio.views.informer;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.informer.FormCompany;

public class ViewCompanies extends View {

    public ViewCompanies() {
        // Form
        this.form = "Company";

        Expression expression = new Expression();
        expression.setSlovak("Spoločnosti");
        expression.setEnglish("Companies");
        setHeadline(expression.getValue());
        setImageResourceId(R.drawable.banner_companies);
        this.formClass = FormCompany.class;

        this.iconId = R.drawable.icon_group;

        expression = new Expression();
        expression.setSlovak("Spoločnosť");
        expression.setEnglish("Company");
        setActionNewDocumentTitle(expression.getValue());

        // This is true only when the framework version constant equals the advanced one.
        this.categoriseByEditor = (ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED);

        defineQuery();
    }

    @Override
    public boolean onRowDisplay(Link link, Document document) {
        // Super's actions
        super.onRowDisplay(link, document);

        // Contact details
        String description = ViewPeople.getDescriptionForContact(document);
        // Only a non-empty description replaces the sub-content; otherwise whatever
        // super.onRowDisplay set stays. The helper needs street, zip, city, telephone1 and email1
        // properties on the document.
        if (!description.equals("")) {
            link.setSubContent(description);
        }

        // Returns true whatever super.onRowDisplay returned.
        return true;
    }
}

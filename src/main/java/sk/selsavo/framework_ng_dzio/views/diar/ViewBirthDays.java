/*
 * Configures a list view of "BirthDay" documents: it sets the form name, editor class and icon, a
 * two-language headline and new-document title, then builds the query through defineQuery.
 */
package sk.selsavo.framework_ng_dzio.views.diar;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.diar.FormBirthDay;

public class ViewBirthDays extends View {

    public ViewBirthDays() {

        this.form = "BirthDay";

        Expression e1 = new Expression();
        e1.setSlovak("Narodeniny");
        e1.setEnglish("Birthdays");
        this.setHeadline(e1.getValue());

        e1 = new Expression();
        e1.setSlovak("Narodeniny");
        e1.setEnglish("Birthday");
        this.setActionNewDocumentTitle(e1.getValue());

        this.formClass = FormBirthDay.class;
        this.iconId = R.drawable.icon_cake;
        // Categorising by editor is turned on only when the framework constant says it runs in its
        // advanced version.
        this.categoriseByEditor = (ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED);

        this.defineQuery();
    }
}

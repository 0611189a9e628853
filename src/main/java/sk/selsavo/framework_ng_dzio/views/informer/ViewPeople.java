/*
 * Lists person documents, building each row's title from name parts and its sub-content from
 * contact details. onRowDisplay first lets super.onRowDisplay fill the row, then overwrites the
 * content with the full name. When contact details exist, it also sets the text built by
 * getDescriptionForContact, which ViewCompanies calls too.
 */
package sk.selsavo.framework_ng_dzio.views.informer;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.informer.FormPerson;

public class ViewPeople extends View {

    public ViewPeople() {
        // Form
        this.form = "Person";

        Expression expression = new Expression();
        expression.setSlovak("Osoby");
        expression.setEnglish("People");
        setHeadline(expression.getValue());
        setImageResourceId(R.drawable.banner_people);

        this.formClass = FormPerson.class;
        this.iconId = R.drawable.icon_user;

        expression = new Expression();
        expression.setSlovak("Osoba");
        expression.setEnglish("Person");
        setActionNewDocumentTitle(expression.getValue());

        this.categoriseByEditor = (ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED);

        defineQuery();
    }

    /**
     * The title joins titlesBefore, surname, name and titlesAfter with spaces and trims both ends.
     * It then adds the nick in parentheses if that is non-empty: surname A, name B and nick C give
     * "A B (C)".
     */
    @Override
    public boolean onRowDisplay(Link link, Document document) {
        // Super's actions
        super.onRowDisplay(link, document);

        // Name
        link.setContent(((document.getProperty("titlesBefore").getValueAsText() + " " +
                document.getProperty("surname").getValueAsText() + " " +
                document.getProperty("name").getValueAsText() + " " +
                document.getProperty("titlesAfter").getValueAsText()).trim()) +
                (document.getProperty("nick").getValueAsText().equals("") ? "" : (" (" + document.getProperty("nick").getValueAsText() + ")")));

        // Contact details
        String description = ViewPeople.getDescriptionForContact(document);
        // An empty contact text keeps the sub-content set by super.onRowDisplay.
        if (!description.equals("")) {
            link.setSubContent(description);
        }

        return true;
    }

    /**
     * Builds up to four parts: street, zip with city, telephone1 and email1, joined with "<br>".
     * Blank parts are skipped, and a separator is added only after an earlier part, so the result
     * never starts with "<br>". It returns "" when all of them are blank, and all five properties
     * must exist on the document.
     */
    public static String getDescriptionForContact(Document document) {
        String description = "";

        // Street
        if (!document.getProperty("street").getValueAsText().equals("")) {
            description += document.getProperty("street").getValueAsText();
        }

        // City
        if (!document.getProperty("zip").getValueAsText().equals("") || !document.getProperty("city").getValueAsText().equals("")) {
            if (!description.equals("")) {
                description += "<br>";
            }
            // Zip Z with an empty city trims to "Z". Example: empty street, zip Z and email E give
            // "Z<br>E".
            description += (document.getProperty("zip").getValueAsText() + " " + document.getProperty("city").getValueAsText()).trim();
        }

        // Phone
        if (!document.getProperty("telephone1").getValueAsText().equals("")) {
            if (!description.equals("")) {
                description += "<br>";
            }
            description += document.getProperty("telephone1").getValueAsText();
        }

        // Email
        if (!document.getProperty("email1").getValueAsText().equals("")) {
            if (!description.equals("")) {
                description += "<br>";
            }
            description += document.getProperty("email1").getValueAsText();
        }

        return description;
    }
}

/*
 * Defines the birthday form: defineContentScreen sets the bilingual headline, form name and access
 * settings before handing on to the base class. defineContent adds a name field bound to the
 * document title, plus date fields. beforeSave derives the description from the stored day, month
 * and year.
 */
package sk.selsavo.framework_ng_dzio.forms.diar;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.components.DateFields;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.helpers.Expression;

public class FormBirthDay extends Form {


    @Override
    public void defineContentScreen() {
        Expression expression = new Expression();
        expression.setSlovak("Narodeniny");
        expression.setEnglish("Birthday");
        this.setHeadline(expression.getValue());

        this.setName("BirthDay");
        // Basic framework builds store these documents as personal; every other build stores them
        // as private.
        this.setAccessType((ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_BASIC) ? Form.DOCUMENT_ACCESS_TYPE_PERSONAL : Form.DOCUMENT_ACCESS_TYPE_PRIVATE);

        // The accessibility control is visible only when the framework runs as the advanced build.
        this.setAccessibilityVisible((ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED) ? true : false);

        super.defineContentScreen();
    }

    @Override
    public void defineContent() {
        super.defineContent();

        Expression expression = new Expression();
        expression.setSlovak("Meno :");
        expression.setEnglish("Name :");

        Field field = new Field();
        field.setType(Field.TYPE_NAME);
        field.setContent(expression.getValue());
        // Binding to document.title makes the typed name the document's title directly, so
        // beforeSave does not need to copy it.
        field.setProperty(document.title);
        this.body.addChildren(field);

        DateFields dateFields = new DateFields();
        this.body.addChildren(dateFields);
    }

    @Override
    public void beforeSave() {
        super.beforeSave();
        // Builds day.month with no zero padding and appends .year only when the year text is not
        // "0". For example, day "5", month "3", year "0" gives "5.3". The document must carry day,
        // month and year properties.
        document.description.setValue(
                document.getProperty("day").getValueAsText() + "."
                        + document.getProperty("month").getValueAsText()
                        + (document.getProperty("year").getValueAsText().equals("0") ? "" : "." + document.getProperty("year").getValueAsText()));
    }
}

/*
 * Defines the event form, with a name field and date fields. beforeSave turns the chosen date into
 * a zero-padded title and also stores an unpadded date text property.
 */
package sk.selsavo.framework_ng_dzio.forms.diar;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.DateFields;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.helpers.Expression;

public class FormEvent extends Form {


    @Override
    public void defineContentScreen() {
        Expression expression = new Expression();
        expression.setSlovak("Udalosť");
        expression.setEnglish("Event");
        this.setHeadline(expression.getValue());

        this.setName("Event");
        // Personal access in the basic build, private in every other build.
        this.setAccessType((ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_BASIC) ? Form.DOCUMENT_ACCESS_TYPE_PERSONAL : Form.DOCUMENT_ACCESS_TYPE_PRIVATE);

        this.setAccessibilityVisible((ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED) ? true : false);

        super.defineContentScreen();
    }

    @Override
    public void defineContent() {
        super.defineContent();

        Expression expression = new Expression();
        expression.setSlovak("Názov :");
        expression.setEnglish("Name :");

        Field field = new Field();
        field.setContent(expression.getValue());
        // The event's name lives in its own text property, so the title stays free for the
        // generated date.
        field.setProperty(new PropertyText("name"));
        this.body.addChildren(field);

        DateFields dateFields = new DateFields();
        this.body.addChildren(dateFields);
    }

    @Override
    public void beforeSave() {
        super.beforeSave();

        // The title is year.MM.DD with month and day padded to two digits, so month "4" and day
        // "9" become ".04.09". Titles with equal-length years then sort by text in date order.
        document.title.setValue(
                document.getProperty("year").getValueAsText() + "."
                        + (document.getProperty("month").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("month").getValueAsText() + "."
                        + (document.getProperty("day").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("day").getValueAsText());

        // Separately keeps the date as day.month.year without padding: day "9" and month "4" give
        // "9.4." followed by the year. setProperty replaces this value on each save.
        document.setProperty(new PropertyText("date", document.getProperty("day").getValueAsText() + "." + document.getProperty("month").getValueAsText() + "." + document.getProperty("year").getValueAsText()));
    }
}

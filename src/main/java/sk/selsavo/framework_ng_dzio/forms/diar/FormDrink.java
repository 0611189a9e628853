/*
 * Defines the drink log form: besides date fields it adds hour, minute, amount in millilitres and
 * note fields. Hour and minute are prefilled from the device clock when the content is built.
 * Before saving, the title is assembled from year, month, day, hour and minute, so each entry is
 * headed by its timestamp.
 */
package sk.selsavo.framework_ng_dzio.forms.diar;

import java.util.Calendar;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.DateFields;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.helpers.Expression;

public class FormDrink extends Form {

    @Override
    public void defineContentScreen() {
        Expression expression = new Expression();
        expression.setSlovak("Pitie");
        expression.setEnglish("Drink");
        this.setHeadline(expression.getValue());

        this.setName("Drink");
        // Access type follows the framework build: personal for basic, private for any other.
        this.setAccessType((ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_BASIC) ? Form.DOCUMENT_ACCESS_TYPE_PERSONAL : Form.DOCUMENT_ACCESS_TYPE_PRIVATE);

        // The accessibility control appears only in the advanced build.
        this.setAccessibilityVisible((ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED) ? true : false);

        super.defineContentScreen();
    }


    @Override
    public void defineContent() {
        super.defineContent();

        DateFields dateFields = new DateFields();
        this.body.addChildren(dateFields);

        // Read once so that hour and minute come from the same instant; HOUR_OF_DAY gives the
        // 24-hour value 0 to 23.
        Calendar currentDate = Calendar.getInstance();

        Expression expression = new Expression();
        expression.setSlovak("Hodina :");
        expression.setEnglish("Hour :");
        Field field = new Field();
        field.setContent(expression.getValue());
        field.setProperty(new PropertyInt("hour", currentDate.get(Calendar.HOUR_OF_DAY)));
        this.body.addChildren(field);

        expression = new Expression();
        expression.setSlovak("Minúta :");
        expression.setEnglish("Minute :");
        field = new Field();
        field.setContent(expression.getValue());
        field.setProperty(new PropertyInt("minute", currentDate.get(Calendar.MINUTE)));
        this.body.addChildren(field);

        expression = new Expression();
        expression.setSlovak("Množstvo (ml) :");
        expression.setEnglish("Amount (ml) :");
        field = new Field();
        field.setContent(expression.getValue());
        // Amount starts at 0 and is an integer count of millilitres, as the label states; the note
        // below starts as an empty string.
        field.setProperty(new PropertyInt("amount", 0));
        this.body.addChildren(field);

        expression = new Expression();
        expression.setSlovak("Poznámka :");
        expression.setEnglish("Note :");
        field = new Field();
        field.setContent(expression.getValue());
        field.setProperty(new PropertyText("note", ""));
        this.body.addChildren(field);
    }

    @Override
    public void beforeSave() {
        super.beforeSave();
        // Pads month, day, hour and minute to two digits by prefixing "0" when the text is one
        // character, giving year.MM.DD HH:mm. For example, month "7", day "3", hour "9" and minute
        // "5" give the suffix ".07.03 09:05". Because the fields have fixed width, plain text
        // ordering of titles with same-length years follows time order. The document must have
        // day, month, year, hour and minute properties.
        document.title.setValue(document.getProperty("year").getValueAsText() + "."
                + (document.getProperty("month").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("month").getValueAsText() + "."
                + (document.getProperty("day").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("day").getValueAsText() + " "
                + (document.getProperty("hour").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("hour").getValueAsText() + ":"
                + (document.getProperty("minute").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("minute").getValueAsText());
    }
}

/*
 * Defines the form for one step toward a goal, with the same fields as the goal form: content,
 * date fields, a note, and suspended and completed check boxes. The step's parent is not set here;
 * FormGoal's Step action fills it in before opening this form. beforeSave derives the padded title
 * and the unpadded date text from day, month and year.
 */
package sk.selsavo.framework_ng_dzio.forms.diar;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.basics.properties.PropertyBoolean;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.CheckBox;
import sk.selsavo.framework_ng.components.DateFields;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;

public class FormGoalStep extends Form {


    @Override
    public void defineContentScreen() {
        Expression expression = new Expression();
        expression.setSlovak("Krok na dosiahnutie cieľa");
        expression.setEnglish("Step to achieve goal");
        this.setHeadline(expression.getValue());

        this.setName("GoalStep");
        // Access type is personal in the basic build and private in any other.
        this.setAccessType((ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_BASIC) ? Form.DOCUMENT_ACCESS_TYPE_PERSONAL : Form.DOCUMENT_ACCESS_TYPE_PRIVATE);

        // Accessibility is visible only in the advanced build.
        this.setAccessibilityVisible((ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED) ? true : false);

        super.defineContentScreen();
    }


    @Override
    public void defineContent() {
        // The base content is built first, then this form's components are appended to the body in
        // sequence.
        super.defineContent();

        Expression expression = new Expression();
        expression.setSlovak("Obsah :");
        expression.setEnglish("Content :");
        Field field = new Field();
        field.setContent(expression.getValue());
        // The step text goes in a name property so that the title can be overwritten with the date
        // in beforeSave.
        field.setProperty(new PropertyText("name"));
        this.body.addChildren(field);

        DateFields dateFields = new DateFields();
        this.body.addChildren(dateFields);

        expression = new Expression();
        expression.setSlovak("Poznámka :");
        expression.setEnglish("Note :");
        field = new Field();
        field.setType(Field.TYPE_DESCRIPTION);
        field.setContent(expression.getValue());
        // The note uses the description field type, but the bound property is a separate note
        // property, not document.description.
        field.setProperty(new PropertyText("note"));
        this.body.addChildren(field);

        // Suspended check box: false by default, yellow when checked, green when active.
        CheckBox checkBox = new CheckBox();
        checkBox.property = new PropertyBoolean("suspended", false);
        expression = new Expression();
        expression.setSlovak("Stav kroku");
        expression.setEnglish("Step state");
        checkBox.checkBoxTitle.setContent(expression.getValue());

        expression = new Expression();
        expression.setSlovak("pozastavený");
        expression.setEnglish("suspended");
        checkBox.textChecked = expression.getValue();
        checkBox.backgroundDrawableChecked = R.drawable.bubble_yellow;
        expression = new Expression();
        expression.setSlovak("aktívny");
        expression.setEnglish("active");
        checkBox.textUnchecked = expression.getValue();
        checkBox.backgroundDrawableUnchecked = R.drawable.bubble_green;
        this.body.addChildren(checkBox);

        // Completion check box: false by default, red when completed, green while in progress.
        checkBox = new CheckBox();
        checkBox.property = new PropertyBoolean("completed", false);
        expression = new Expression();
        expression.setSlovak("Ukončenie");
        expression.setEnglish("Completion");
        checkBox.checkBoxTitle.setContent(expression.getValue());

        expression = new Expression();
        expression.setSlovak("ukončený");
        expression.setEnglish("completed");
        checkBox.textChecked = expression.getValue();
        checkBox.backgroundDrawableChecked = R.drawable.bubble_red;
        expression = new Expression();
        expression.setSlovak("rozpracovaný");
        expression.setEnglish("in progress");
        checkBox.textUnchecked = expression.getValue();
        checkBox.backgroundDrawableUnchecked = R.drawable.bubble_green;
        this.body.addChildren(checkBox);
    }

    @Override
    public void beforeSave() {
        super.beforeSave();

        // Pads a one-digit month and day with a leading zero to give year.MM.DD. For example, day
        // "3" becomes "03" while "12" stays as it is, so text order matches date order for
        // equal-length years.
        document.title.setValue(
                document.getProperty("year").getValueAsText() + "."
                        + (document.getProperty("month").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("month").getValueAsText() + "."
                        + (document.getProperty("day").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("day").getValueAsText());

        // Keeps the unpadded day.month.year form in the date property, replaced on each save.
        document.setProperty(new PropertyText("date", document.getProperty("day").getValueAsText() + "." + document.getProperty("month").getValueAsText() + "." + document.getProperty("year").getValueAsText()));
    }
}

/*
 * Defines the goal form: a content field, date fields, a note, and check boxes for suspended and
 * completed, each with its own label and coloured background per state. In read-only mode it
 * embeds the list of steps belonging to this goal. It also adds a Step action that opens an
 * editable FormGoalStep already linked to the goal. beforeSave derives the title and a date text
 * from the day, month and year properties.
 */
package sk.selsavo.framework_ng_dzio.forms.diar;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.basics.properties.PropertyBoolean;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.CheckBox;
import sk.selsavo.framework_ng.components.DateFields;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.views.diar.ViewGoalSteps;

public class FormGoal extends Form {


    @Override
    public void defineContentScreen() {
        Expression expression = new Expression();
        expression.setSlovak("Cieľ");
        expression.setEnglish("Goal");
        this.setHeadline(expression.getValue());

        this.setName("Goal");
        // Basic builds keep goals personal; other builds keep them private.
        this.setAccessType((ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_BASIC) ? Form.DOCUMENT_ACCESS_TYPE_PERSONAL : Form.DOCUMENT_ACCESS_TYPE_PRIVATE);

        // Accessibility is shown only in the advanced build.
        this.setAccessibilityVisible((ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED) ? true : false);

        super.defineContentScreen();
    }


    @Override
    public void defineContent() {
        super.defineContent();

        Expression expression = new Expression();
        expression.setSlovak("Obsah :");
        expression.setEnglish("Content :");
        Field field = new Field();
        field.setContent(expression.getValue());
        // The goal text is kept in a name property, which leaves the title free for the generated
        // date.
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
        field.setProperty(new PropertyText("note"));
        this.body.addChildren(field);

        // Each check box binds a new boolean property that defaults to false, with text and
        // background chosen by state. Suspended shows yellow when checked and green when
        // unchecked.
        CheckBox checkBox = new CheckBox();
        checkBox.property = new PropertyBoolean("suspended", false);
        expression = new Expression();
        expression.setSlovak("Stav cieľa");
        expression.setEnglish("Goal state");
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

        // Completion uses red for completed and green for in progress. The variable is reused for
        // this second box after the first has already been added to the body.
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

        // Steps are listed and added only in read-only mode; the view is filtered by this goal's
        // id.
        if (!isEditable()) {
            ViewGoalSteps viewGoalSteps = new ViewGoalSteps(document.id.getValue());
            viewGoalSteps.setEmbedded(true);
            viewGoalSteps.setEmbeddedInScreen(this);
            // The action opens a new step form in edit mode, with its parent set to this goal's id
            // before it is shown, so the saved step refers to this goal. showAndRemember is called
            // last, once the form is configured.
            Action action = new Action() {
                @Override
                public void onClick() {
                    FormGoalStep goalStepForm = new FormGoalStep();
                    goalStepForm.setEditable(true);
                    goalStepForm.document.parent.setValue(FormGoal.this.document.id.getValue());
                    goalStepForm.showAndRemember();
                }
            };
            expression = new Expression();
            expression.setSlovak("Krok");
            expression.setEnglish("Step");
            action.setContent(expression.getValue());
            action.setImageId(R.drawable.icon_new);
            // The action goes into the steps view's own action list rather than into the form
            // body.
            viewGoalSteps.actions.add(action);
            this.body.addChildren(viewGoalSteps);
        }
    }

    @Override
    public void beforeSave() {
        super.beforeSave();

        // The title is year.MM.DD, with one-digit month and day padded; for example, month "2" and
        // day "8" give ".02.08".
        document.title.setValue(
                document.getProperty("year").getValueAsText() + "."
                        + (document.getProperty("month").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("month").getValueAsText() + "."
                        + (document.getProperty("day").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("day").getValueAsText());

        // Also stores an unpadded day.month.year text as the date property, overwritten on every
        // save.
        document.setProperty(new PropertyText("date", document.getProperty("day").getValueAsText() + "." + document.getProperty("month").getValueAsText() + "." + document.getProperty("year").getValueAsText()));
    }
}

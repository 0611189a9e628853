/*
 * Defines the private "Goal" form: a name field labelled as content, day, month and year fields
 * that default to today, a free-text note, and a "completed" checkbox under a state header.
 * defineContentScreen fixes the description, name, privacy and accessibility flag before the base
 * setup. defineContent appends its components after the base content. beforeSave derives the title
 * from the date properties, so a goal is titled by its date rather than by its text.
 */
package sk.selsavo.dziovina.forms;

import java.util.Calendar;

import sk.selsavo.framework.basics.properties.PropertyBoolean;
import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.CheckBox;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.components.Text;
import sk.selsavo.framework.helpers.Expression;

public class FormGoal extends Form {
	public void defineContentScreen() {
		Expression expression = new Expression();
		expression.setSlovak("cieľ...");
		expression.setEnglish("goal...");
		String description = expression.getValue();
		setDescription(description);
		String name = "Goal";
		setName(name);
		setPersonal(DOCUMENT_TYPE_PRIVATE);
		setAccessibilityVisible(false);
		super.defineContentScreen();
	}
	public void defineContent() {
		super.defineContent();
		Container body = this.body;
		ActionBar actionBar = this.actionBar;
		Expression expression = new Expression();
		expression.setSlovak("informácie o cieli");
		expression.setEnglish("informations about goal");
		SubHeadline component = new SubHeadline();
		component.setContent(expression.getValue());
		body.addChildren(component);
		// A single Calendar snapshot feeds all three date defaults, so they agree within one build
		// of the form.
		Calendar today = Calendar.getInstance();
		expression = new Expression();
		expression.setSlovak("Obsah :");
		expression.setEnglish("Content :");
		Field field = new Field();
		field.setContent(expression.getValue());
		// The field labelled "Content" binds the property named "name"; the title never uses it.
		field.setValue(new PropertyText("name"));
		body.addChildren(field);
		expression = new Expression();
		expression.setSlovak("Deň :");
		expression.setEnglish("Day :");
		field = new Field();
		field.setContent(expression.getValue());
		field.setValue(new PropertyInt("day", today.get(Calendar.DAY_OF_MONTH)));
		body.addChildren(field);
		expression = new Expression();
		expression.setSlovak("Mesiac :");
		expression.setEnglish("Month :");
		field = new Field();
		field.setContent(expression.getValue());
		// Calendar.MONTH starts at 0, so 1 is added to give months 1 to 12.
		field.setValue(new PropertyInt("month", today.get(Calendar.MONTH)+1));
		body.addChildren(field);
		expression = new Expression();
		expression.setSlovak("Rok :");
		expression.setEnglish("Year :");
		field = new Field();
		field.setContent(expression.getValue());
		field.setValue(new PropertyInt("year", today.get(Calendar.YEAR)));
		body.addChildren(field);
		expression = new Expression();
		expression.setSlovak("Poznámka :");
		expression.setEnglish("Note :");
		field = new Field();
		field.setContent(expression.getValue());
		field.setValue(new PropertyText("note"));
		body.addChildren(field);
		expression = new Expression();
		expression.setSlovak("Stav :");
		expression.setEnglish("State :");
		Text text = new Text();
		text.setContent(expression.getValue());
		// The state label has no margin, so it sits directly above the checkbox it describes.
		text.setHasMargin(false);
		body.addChildren(text);
		expression = new Expression();
		expression.setSlovak("Hotový");
		expression.setEnglish("Completed");
		CheckBox checkBox = new CheckBox();
		// The goal's state is the single boolean property "completed", created without a starting
		// value and toggled through the checkbox.
		checkBox.setProperty(new PropertyBoolean("completed"));
		checkBox.setContent(expression.getValue());
		body.addChildren(checkBox);
	}
	public void beforeSave() {
		super.beforeSave();
		// Title is year.MM.DD, with a one-character month or day padded: month "11" and day "5"
		// give "11.05" after the year and its dot. Neither the note nor the completion state is
		// part of the title, so two goals on the same day get the same title.
		document.title.setValue(
				document.getProperty("year").getValueAsText() + "."
			+	(document.getProperty("month").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("month").getValueAsText() + "."
			+ (document.getProperty("day").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("day").getValueAsText()
		);
	}
}

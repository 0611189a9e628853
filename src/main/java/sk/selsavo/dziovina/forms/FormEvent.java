/*
 * Defines the private "Event" form: a headline, a name field labelled as content, and day, month
 * and year fields that start at today's date. defineContentScreen sets the form's description,
 * name and privacy before the base setup runs. defineContent appends its components to the body
 * after the base content is built. beforeSave then turns the three date properties into the
 * document title, so an event is titled by its date and not by its text.
 */
package sk.selsavo.dziovina.forms;

import java.util.Calendar;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.helpers.Expression;

public class FormEvent extends Form {
	public void defineContentScreen() {
		Expression expression = new Expression();
		expression.setSlovak("udalosť...");
		expression.setEnglish("event...");
		String description = expression.getValue();
		setDescription(description);
		String name = "Event";
		setName(name);
		setPersonal(DOCUMENT_TYPE_PRIVATE);
		super.defineContentScreen();
		// A document with no id yet has its reader list emptied and then gets only the current
		// user added, so a new event starts with its creator as the sole reader.
		if (document.id.getValue() == null) {
			document.listOfReaders.clear();
			document.addReader(ActivityDziovina.getCurrentUserName());
		}
	}
	public void defineContent() {
		super.defineContent();
		Container body = this.body;
		ActionBar actionBar = this.actionBar;
		Expression expression = new Expression();
		expression.setSlovak("informácie o udalosti");
		expression.setEnglish("informations about event");
		SubHeadline component = new SubHeadline();
		component.setContent(expression.getValue());
		body.addChildren(component);
		// One Calendar snapshot supplies all three date defaults, so day, month and year come from
		// the same moment.
		Calendar today = Calendar.getInstance();
		expression = new Expression();
		expression.setSlovak("Obsah :");
		expression.setEnglish("Content :");
		Field field = new Field();
		field.setContent(expression.getValue());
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
		// Calendar.MONTH counts from 0, so 1 is added to store the month in the range 1 to 12.
		field.setValue(new PropertyInt("month", today.get(Calendar.MONTH)+1));
		body.addChildren(field);
		expression = new Expression();
		expression.setSlovak("Rok :");
		expression.setEnglish("Year :");
		field = new Field();
		field.setContent(expression.getValue());
		field.setValue(new PropertyInt("year", today.get(Calendar.YEAR)));
		body.addChildren(field);
	}
	public void beforeSave() {
		super.beforeSave();
		// Builds year.MM.DD from the text of the three properties and pads a one-character month
		// or day with a leading zero: month "3" and day "14" give "03.14" after the year and its
		// dot. It reads the same names that defineContent binds, so renaming a property there also
		// means changing it here.
		document.title.setValue(
				document.getProperty("year").getValueAsText() + "."
			+	(document.getProperty("month").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("month").getValueAsText() + "."
			+ (document.getProperty("day").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("day").getValueAsText()
		);
	}
}

/*
 * Defines the public "Holiday" form with a name field and day, month and year fields, and rebuilds
 * the document title from the date in beforeSave. Unlike the other dated forms, the date
 * properties are created without today's values, so the user supplies each part.
 */
package sk.selsavo.dziovina.forms;

import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.helpers.Expression;

public class FormHoliday extends Form {
	public void defineContentScreen() {
		Expression expression = new Expression();
		expression.setSlovak("sviatok...");
		expression.setEnglish("holiday...");
		String description = expression.getValue();
		setDescription(description);
		String name = "Holiday";
		setName(name);
		setAccessibilityVisible(false);
		super.defineContentScreen();
	}
	public void defineContent() {
		// Public visibility is set here, before super.defineContent builds the base content.
		setPersonal(DOCUMENT_TYPE_PUBLIC);
		super.defineContent();
		Container body = this.body;
		ActionBar actionBar = this.actionBar;
		Expression expression = new Expression();
		expression.setSlovak("informácie o sviatku");
		expression.setEnglish("informations about holiday");
		SubHeadline component = new SubHeadline();
		component.setContent(expression.getValue());
		body.addChildren(component);
		expression = new Expression();
		expression.setSlovak("Názov :");
		expression.setEnglish("Name :");
		Field field = new Field();
		field.setContent(expression.getValue());
		field.setValue(new PropertyText("name"));
		body.addChildren(field);
		expression = new Expression();
		expression.setSlovak("Deň :");
		expression.setEnglish("Day :");
		field = new Field();
		field.setContent(expression.getValue());
		// No default is passed, unlike the dated forms that start at today; month and year below
		// follow the same pattern.
		field.setValue(new PropertyInt("day"));
		body.addChildren(field);
		expression = new Expression();
		expression.setSlovak("Mesiac :");
		expression.setEnglish("Month :");
		field = new Field();
		field.setContent(expression.getValue());
		field.setValue(new PropertyInt("month"));
		body.addChildren(field);
		expression = new Expression();
		expression.setSlovak("Rok :");
		expression.setEnglish("Year :");
		field = new Field();
		field.setContent(expression.getValue());
		field.setValue(new PropertyInt("year"));
		body.addChildren(field);
	}
	public void beforeSave() {
		super.beforeSave();
		// The title is year.MM.DD, built from the three names bound in defineContent; a
		// one-character month or day gets a leading zero, so month "1" and day "6" give "01.06"
		// after the year and its dot.
		document.title.setValue(
				document.getProperty("year").getValueAsText() + "."
			+	(document.getProperty("month").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("month").getValueAsText() + "."
			+ (document.getProperty("day").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("day").getValueAsText()
		);
	}
}

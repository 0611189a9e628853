/*
 * Builds a weight entry form with date fields and one decimal weight field. Access and the
 * accessibility panel depend on the framework version, and beforeSave titles each entry by its
 * year, month and day.
 */
package sk.selsavo.framework_ng_dzio.forms.diar;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.basics.properties.PropertyDouble;
import sk.selsavo.framework_ng.components.DateFields;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.helpers.Expression;

public class FormWeight extends Form {

	@Override
	public void defineContentScreen() {
		Expression expression = new Expression();
		expression.setSlovak("Váha");
		expression.setEnglish("Weight");
		setHeadline(expression.getValue());
		setName("Weight");
		// The basic version gives personal access and other versions private, and only the
		// advanced version shows the accessibility panel.
		setAccessType(
				(ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_BASIC
				? DOCUMENT_ACCESS_TYPE_PERSONAL
				: DOCUMENT_ACCESS_TYPE_PRIVATE));
		setAccessibilityVisible(
				(ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED
				? true
				: false));
		super.defineContentScreen();
	}

	@Override
	public void defineContent() {
		super.defineContent();

		Expression expressionDay = new Expression();
		expressionDay.setSlovak("Deň :");
		expressionDay.setEnglish("Day :");
		//-- date
		DateFields dateFields = new DateFields();
		body.addChildren(dateFields);
		
		//-- weight
		Expression expressionName = new Expression();
		expressionName.setSlovak("Váha :");
		expressionName.setEnglish("Weight :");
		Field field = new Field();
		field.setContent(expressionName.getValue());
		// Stores the weight as a double property named weight.
		field.setProperty(new PropertyDouble("weight"));
		body.addChildren(field);
	}

	@Override
	public void beforeSave() {
		super.beforeSave();
		// Forms a year.month.day title, padding a one-character month or day with a zero, so month
		// 3 and day 7 give the year text followed by ".03.07". All three properties must exist on
		// the document.
		this.document.title.setValue(
				document.getProperty("year").getValueAsText() + "." + 
				(document.getProperty("month").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("month").getValueAsText() + "." +
				(document.getProperty("day").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("day").getValueAsText()
				);
	}

}

/*
 * Sets up a public form for an important day that is hidden from the accessibility panel. The form
 * has a name field and day and month fields without a year, and the saved title is built from the
 * zero-padded month and day.
 */
package sk.selsavo.framework_ng_dzio.forms.diar;

import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.DateFields;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.helpers.Expression;

public class FormRedLetterDayStatic extends Form {

	@Override
	public void defineContentScreen() {
		Expression expression = new Expression();
		expression.setSlovak("Významný deň");
		expression.setEnglish("Important day");
		setHeadline(expression.getValue());
		setName("RedLetterDayStatic");
		setAccessibilityVisible(false);
		setAccessType(DOCUMENT_ACCESS_TYPE_PUBLIC);
		super.defineContentScreen();
	}
	
	@Override
	public void defineContent() {
		super.defineContent();
		
		//-- name
		Expression expressionName = new Expression();
		expressionName.setSlovak("Názov :");
		expressionName.setEnglish("Name :");
		Field field = new Field();
		field.setContent(expressionName.getValue());
		field.setProperty(new PropertyText("name"));
		body.addChildren(field);

		//-- date
		DateFields dateFields = new DateFields();
		// Turns off the year part, so only month and day are entered, and beforeSave reads just
		// those two.
		dateFields.hasYear = false;
		body.addChildren(dateFields);

	}
	
	@Override
	public void beforeSave() {
		super.beforeSave();
		// Pads a one-character month or day with a leading zero, so month 3 and day 7 give the
		// title "03.07" and month 12 with day 25 gives "12.25". Both properties must exist,
		// because their text is read directly.
		this.document.title.setValue(
				(document.getProperty("month").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("month").getValueAsText() + "." +
				(document.getProperty("day").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("day").getValueAsText()
				);
	}

}

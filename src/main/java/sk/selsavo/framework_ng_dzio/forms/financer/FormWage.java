/*
 * Builds the wage form: a description text field, date fields and a balance amount. Headline, form
 * name and access rules are set during screen setup. beforeSave derives the document title from
 * the date alone.
 */
package sk.selsavo.framework_ng_dzio.forms.financer;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.basics.properties.PropertyDouble;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.DateFields;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.ApplicationFrameworkNgDzio;

public class FormWage extends Form {

	@Override
	public void defineContentScreen() {
		Expression title = new Expression();
		title.setSlovak("Mzda");
		title.setEnglish("Wage");
		setHeadline(title.getValue());

		setName("Wage");

		// Personal documents in the BASIC build and private ones otherwise; the access selector is
		// visible only in the ADVANCED build.
		setAccessType(
			ApplicationFrameworkNgDzio.FRAMEWORK_VERSION == ApplicationFrameworkNgDzio.FRAMEWORK_VERSION_BASIC
				? Form.DOCUMENT_ACCESS_TYPE_PERSONAL
				: Form.DOCUMENT_ACCESS_TYPE_PRIVATE);
		setAccessibilityVisible(ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED);

		super.defineContentScreen();
	}

	@Override
	public void defineContent() {
		super.defineContent();
		
		Expression nameExpression = new Expression();
		nameExpression.setSlovak("Popis :");
		nameExpression.setEnglish("Description :");

		Field name = new Field();
		name.setContent(nameExpression.getValue());
		// The field is labelled Description, but its value is stored in the name property.
		name.setProperty(new PropertyText("name"));

		body.addChildren(name);

		DateFields date = new DateFields();
		body.addChildren(date);
		
		Expression balanceExpression = new Expression();
		balanceExpression.setSlovak("Suma :");
		balanceExpression.setEnglish("Balance :");

		Field balance = new Field();
		balance.setContent(balanceExpression.getValue());
		balance.setProperty(new PropertyDouble("balance"));

		body.addChildren(balance);

	}
	
	public void beforeSave() {
		super.beforeSave();
		
		// Title is year.month.day, with a one-character month or day padded by a leading zero, so
		// month 3 and day 12 give the year followed by .03.12. Unlike the income form, no name is
		// appended and no separate date property is written. The year, month and day properties
		// must exist.
		document.title.setValue(
		document.getProperty("year").getValueAsText() + "." +
		(document.getProperty("month").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("month").getValueAsText() + "." +
		(document.getProperty("day").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("day").getValueAsText());
	}
}

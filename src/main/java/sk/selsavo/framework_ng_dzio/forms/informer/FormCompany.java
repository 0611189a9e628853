/*
 * Builds the company contact form with name, IČO and DIČ text fields, followed by whatever
 * FormPerson.addAdditionalInfo adds for this form. On each save, the document title is set from
 * the name.
 */
package sk.selsavo.framework_ng_dzio.forms.informer;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.ApplicationFrameworkNgDzio;

public class FormCompany extends Form {

	@Override
	public void defineContentScreen() {
		Expression title = new Expression();
		title.setSlovak("Spoločnosť");
		title.setEnglish("Company");
		setHeadline(title.getValue());

		setName("Company");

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
		nameExpression.setSlovak("Meno :");
		nameExpression.setEnglish("Name :");

		Field name = new Field();
		name.setContent(nameExpression.getValue());
		name.setProperty(new PropertyText("name"));

		body.addChildren(name);

		Expression icoExpression = new Expression();
		icoExpression.setSlovak("IČO :");
		icoExpression.setEnglish("IČO :");

		Field ico = new Field();
		ico.setContent(icoExpression.getValue());
		ico.setProperty(new PropertyText("ico"));

		body.addChildren(ico);

		Expression dicExpression = new Expression();
		dicExpression.setSlovak("DIČ :");
		dicExpression.setEnglish("DIČ :");

		Field dic = new Field();
		dic.setContent(dicExpression.getValue());
		dic.setProperty(new PropertyText("dic"));

		body.addChildren(dic);

		// Called after the company fields are added, so anything it adds to the body comes after
		// them.
		FormPerson.addAdditionalInfo(this);
	}
	
	@Override
	public void beforeSave() {
		super.beforeSave();
		
		// The title is recopied from the name property on every save, so renaming the company
		// renames the document.
		document.title.setValue(document.getProperty("name").getValueAsText());
	}

}

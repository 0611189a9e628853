/*
 * Builds the form for one style item option: a personal document with the base form's sections
 * hidden, showing only the creator's basic properties. FormCreatorStyleItem opens it with the
 * parent already set.
 */
package sk.selsavo.framework_ng_dzio.forms.creator;

import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.screens.ScreenCreator;

public class FormCreatorStyleItemOption extends Form {

	@Override
	public void defineContentScreen() {
		Expression __se_expression = new Expression();
		__se_expression.setSlovak("Možnosť položky štýlu");
		__se_expression.setEnglish("Style item option");
		setHeadline(__se_expression.getValue());
		setName("StyleItemOption");
		setAccessType(DOCUMENT_ACCESS_TYPE_PERSONAL);
		setAccessibilityVisible(false);
		setVisibilityVisible(false);
		setAttributesVisible(false);
		showBasicInformationSection = false;
		super.defineContentScreen();
	}

	@Override
	public void defineContent() {
		super.defineContent();
		ScreenCreator.addBasicProperties(document, body, true);
	}

}

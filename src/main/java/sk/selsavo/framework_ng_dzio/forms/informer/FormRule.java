/*
 * Defines the rule form. The headline, name and access settings follow the same version tests as
 * the person form, and the body holds a single field bound to the document's own title rather than
 * to a named text property.
 */
package sk.selsavo.framework_ng_dzio.forms.informer;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.ApplicationFrameworkNgDzio;

public class FormRule extends Form
{
	public FormRule()
	{
	}
	
	@Override
	public void defineContentScreen()
	{
		Expression text = new Expression();
		text.setSlovak("Pravidlo");
		text.setEnglish("Rule");
		setHeadline(text.getValue());
		
		setName("Rule");
		setAccessType(ApplicationFrameworkNgDzio.FRAMEWORK_VERSION == ApplicationFrameworkNgDzio.FRAMEWORK_VERSION_BASIC 
				? DOCUMENT_ACCESS_TYPE_PERSONAL 
						: DOCUMENT_ACCESS_TYPE_PRIVATE);
		
		setAccessibilityVisible(ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED);
		
		super.defineContentScreen();
	}

	/**
	 * Overrides Form.defineContent without the annotation; super.defineContent runs before the
	 * title field is appended.
	 */
	public void defineContent()
	{
		super.defineContent();
		
		Expression text = new Expression();
		text.setSlovak("Pravidlo :");
		text.setEnglish("Rule :");
		Field title = new Field();
		title.setContent(text.getValue());
		title.setProperty(document.title);
		body.addChildren(title);
	}	
}

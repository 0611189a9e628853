/*
 * Builds the editing screen for a "DesignerPage" document, one of the child kinds the package form
 * lists and opens here when its link is selected. defineContentScreen sets the localized
 * description, name, personal access type and accessibility-visible false, then calls the
 * superclass. defineContent adds a subheadline, title and description fields, a field keyed
 * "needed" and a body field.
 */
package sk.selsavo.framework_ng_dzio.forms.designer;

import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.helpers.Expression;

public class FormDesignerPage extends Form {

	@Override
	public void defineContentScreen() {
		Expression captionF = new Expression();
		captionF.setSlovak("stránka...");
		captionF.setEnglish("page...");
		this.setDescription(captionF.getValue());
		this.setName("DesignerPage");
		this.setAccessType(Form.DOCUMENT_ACCESS_TYPE_PERSONAL);
		this.setAccessibilityVisible(false);
		super.defineContentScreen();
	}

	@Override
	public void defineContent() {
		super.defineContent();
		
		Expression caption = new Expression();
		caption.setSlovak("informácie o stránke");
		caption.setEnglish("informations about page");
		SubHeadline sub = new SubHeadline();
		sub.setContent(caption.getValue());
		body.addChildren(sub);
		
		Expression descriptionCaption = new Expression();
		descriptionCaption.setSlovak("Názov :");
		descriptionCaption.setEnglish("Name :");
		Field descriptionField = new Field();
		descriptionField.setContent(descriptionCaption.getValue());
		descriptionField.setProperty(document.title);
		body.addChildren(descriptionField);
		
		Expression parentCaption = new Expression();
		parentCaption.setSlovak("Popis :");
		parentCaption.setEnglish("Description :");
		Field parentField = new Field();
		parentField.setContent(parentCaption.getValue());
		parentField.setProperty(document.description);
		body.addChildren(parentField);
		
		Expression needed = new Expression();
		needed.setSlovak("Potrebné :");
		needed.setEnglish("Needed :");
		Field neededField = new Field();
		neededField.setContent(needed.getValue());
		// The "needed" key and its caption also appear on the specification form.
		neededField.setProperty(new PropertyText("needed"));
		body.addChildren(neededField);
		
		Expression parameters = new Expression();
		parameters.setSlovak("Telo :");
		parameters.setEnglish("Body :");
		// Despite the variable name, this field is captioned Body and bound to the key "body",
		// with value size 15 as in the method form.
		Field parametersField = new Field();
		parametersField.setValueSize(15);
		parametersField.setContent(parameters.getValue());
		parametersField.setProperty(new PropertyText("body"));
		body.addChildren(parametersField);

	}

}

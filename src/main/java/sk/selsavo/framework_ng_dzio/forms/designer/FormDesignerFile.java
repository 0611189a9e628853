/*
 * Builds the editing screen for a "DesignerFile" document, one of the four child kinds the package
 * form lists and opens. defineContentScreen sets the localized description, the name, the personal
 * access type and accessibility-visible false, then calls the superclass. defineContent then
 * appends to body a subheadline and three captioned fields, bound to the document's title, its
 * description and a text property keyed "body".
 */
package sk.selsavo.framework_ng_dzio.forms.designer;

import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.helpers.Expression;

public class FormDesignerFile extends Form {

	/**
	 * The name set here is the string the package form passes to its query and compares with a
	 * child's form value, so the two must stay identical.
	 */
	@Override
	public void defineContentScreen() {
		Expression captionF = new Expression();
		captionF.setSlovak("súbor...");
		captionF.setEnglish("file...");
		this.setDescription(captionF.getValue());
		this.setName("DesignerFile");
		this.setAccessType(Form.DOCUMENT_ACCESS_TYPE_PERSONAL);
		this.setAccessibilityVisible(false);
		super.defineContentScreen();
	}

	@Override
	public void defineContent() {
		// The superclass content is built first, and every field below is appended to body after
		// it.
		super.defineContent();
		
		Expression caption = new Expression();
		caption.setSlovak("informácie o súbore");
		caption.setEnglish("informations about file");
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
		needed.setSlovak("Telo :");
		needed.setEnglish("Body :");
		Field neededField = new Field();
		neededField.setValueSize(10);
		neededField.setContent(needed.getValue());
		// Unlike title and description, the body value is addressed through a new PropertyText
		// keyed "body", the same key the image, page and method forms use.
		neededField.setProperty(new PropertyText("body"));
		body.addChildren(neededField);

	}

}

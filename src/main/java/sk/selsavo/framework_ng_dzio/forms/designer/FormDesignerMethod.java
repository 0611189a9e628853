/*
 * Builds the editing screen for a "DesignerMethod" document, which the specification form lists
 * under its methods heading and opens through this class. defineContentScreen sets the localized
 * description, name, personal access type and accessibility-visible false, then calls the
 * superclass. defineContent appends, in display order, a subheadline, title and description
 * fields, a text field keyed "visibility", a "static" checkbox, a field keyed "parameters" and a
 * body field. Each value other than title and description is bound through a new PropertyText
 * named by its key.
 */
package sk.selsavo.framework_ng_dzio.forms.designer;

import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.CheckBox;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.helpers.Expression;

public class FormDesignerMethod extends Form {

	@Override
	public void defineContentScreen() {
		Expression captionF = new Expression();
		captionF.setSlovak("metóda...");
		captionF.setEnglish("method...");
		this.setDescription(captionF.getValue());
		this.setName("DesignerMethod");
		this.setAccessType(Form.DOCUMENT_ACCESS_TYPE_PERSONAL);
		this.setAccessibilityVisible(false);
		super.defineContentScreen();
	}

	@Override
	public void defineContent() {
		super.defineContent();
		
		Expression caption = new Expression();
		caption.setSlovak("informácie o metóde");
		caption.setEnglish("informations about method");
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
		
		Expression visibility = new Expression();
		visibility.setSlovak("Viditeľnosť :");
		visibility.setEnglish("Visibility :");
		Field visibilityField = new Field();
		visibilityField.setContent(visibility.getValue());
		visibilityField.setProperty(new PropertyText("visibility"));
		body.addChildren(visibilityField);
		
		// The checkbox is wired by assigning its public property field directly and captioning its
		// checkBoxLink, rather than through setProperty and setContent as the Field instances are.
		CheckBox staticField=new CheckBox();
		staticField.property=new PropertyText("static");
		Expression fieldName = new Expression();
		fieldName.setSlovak("statický");
		fieldName.setEnglish("static");
		staticField.checkBoxLink.setContent(fieldName.getValue());
		body.addChildren(staticField);
		
		Expression parameters = new Expression();
		parameters.setSlovak("Parametre :");
		parameters.setEnglish("Parameters :");
		Field parametersField = new Field();
		parametersField.setContent(parameters.getValue());
		parametersField.setProperty(new PropertyText("parameters"));
		body.addChildren(parametersField);
		
		Expression needed = new Expression();
		needed.setSlovak("Telo :");
		needed.setEnglish("Body :");
		Field neededField = new Field();
		// The body field gets value size 15, the same as the page form's body, while the file form
		// uses 10.
		neededField.setValueSize(15);
		neededField.setContent(needed.getValue());
		neededField.setProperty(new PropertyText("body"));
		body.addChildren(neededField);

	}

}

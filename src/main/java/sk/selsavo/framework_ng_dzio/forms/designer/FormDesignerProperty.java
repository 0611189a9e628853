/*
 * Builds the editing screen for a "DesignerProperty" document, the kind the specification form
 * lists under its properties heading. defineContentScreen sets the localized description, name,
 * personal access type and accessibility-visible false, then calls the superclass. defineContent
 * appends a subheadline, title and description fields, and a text field keyed "visibility". It
 * then adds three checkboxes keyed "static", "getter" and "setter", and a field keyed
 * "default_value" captioned Value. Each keyed value is addressed through a new PropertyText built
 * here rather than a field of document.
 */
package sk.selsavo.framework_ng_dzio.forms.designer;

import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.CheckBox;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.helpers.Expression;

public class FormDesignerProperty extends Form {

	@Override
	public void defineContentScreen() {
		Expression captionF = new Expression();
		captionF.setSlovak("vlastnosť...");
		captionF.setEnglish("property...");
		this.setDescription(captionF.getValue());
		this.setName("DesignerProperty");
		this.setAccessType(Form.DOCUMENT_ACCESS_TYPE_PERSONAL);
		this.setAccessibilityVisible(false);
		super.defineContentScreen();
	}

	@Override
	public void defineContent() {
		// The display order follows the order of the addChildren calls below.
		super.defineContent();
		
		Expression caption = new Expression();
		caption.setSlovak("informácie o vlastnosti");
		caption.setEnglish("informations about property");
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
		
		Expression staticName = new Expression();
		staticName.setSlovak("statický");
		staticName.setEnglish("static");
		
		Expression staticExpression = new Expression();
		staticExpression.setSlovak("statický");
		staticExpression.setEnglish("static");
		// The checkboxes get their binding by direct assignment to the public property field and
		// their caption through checkBoxLink. The visibility and static keys match those on the
		// method form.
		CheckBox staticField=new CheckBox();
		staticField.property=new PropertyText("static");
		staticField.checkBoxLink.setContent(staticExpression.getValue());
		body.addChildren(staticField);
		
		Expression getterExpression = new Expression();
		// The getter and setter captions are the same in both languages, yet still pass through
		// Expression like every other caption.
		getterExpression.setSlovak("getter");
		getterExpression.setEnglish("getter");
		CheckBox getterField=new CheckBox();
		getterField.property=new PropertyText("getter");
		getterField.checkBoxLink.setContent(getterExpression.getValue());
		body.addChildren(getterField);
		
		Expression setterExpression = new Expression();
		setterExpression.setSlovak("setter");
		setterExpression.setEnglish("setter");
		CheckBox setterField=new CheckBox();
		setterField.property=new PropertyText("setter");
		setterField.checkBoxLink.setContent(setterExpression.getValue());
		body.addChildren(setterField);

		Expression needed = new Expression();
		needed.setSlovak("Hodnota :");
		needed.setEnglish("Value :");
		Field neededField = new Field();
		neededField.setContent(needed.getValue());
		// The caption, the variable name and the stored key all differ here; the key is
		// "default_value".
		neededField.setProperty(new PropertyText("default_value"));
		body.addChildren(neededField);

	}

}

/*
 * Builds the editing screen for a "DesignerImage" document. defineContentScreen sets the localized
 * description, name, personal access type and accessibility-visible false before calling the
 * superclass. defineContent adds a subheadline, title and description fields and, only under a
 * condition, a label and an image picker. Both the condition and the picker use the text property
 * keyed "body", so the value the picker edits is the one that decides whether it appears.
 */
package sk.selsavo.framework_ng_dzio.forms.designer;

import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.ImagePicker;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Expression;

public class FormDesignerImage extends Form {

	@Override
	public void defineContentScreen() {
		Expression captionF = new Expression();
		captionF.setSlovak("obrázok...");
		captionF.setEnglish("image...");
		this.setDescription(captionF.getValue());
		this.setName("DesignerImage");
		this.setAccessType(Form.DOCUMENT_ACCESS_TYPE_PERSONAL);
		this.setAccessibilityVisible(false);
		super.defineContentScreen();
	}

	/**
	 * In a read-only view whose body is absent or empty, the label and picker are both left out,
	 * leaving only the headline and the two fields.
	 */
	@Override
	public void defineContent() {
		super.defineContent();
		
		Expression caption = new Expression();
		caption.setSlovak("informácie o obrázku");
		caption.setEnglish("informations about image");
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

		// the picker is shown when editing, or read-only when an image is already stored
		if (isEditable()||(!isEditable()&&document.getProperty("body")!=null&&!document.getProperty("body").getValueAsText().equals(""))) {
			Text text=new Text();
			text.setContent("Obrázok :");
			body.addChildren(text);
			
			ImagePicker pic=new ImagePicker();
			PropertyText prop=new PropertyText("body");
			// The picker gets this hosting form and a new PropertyText keyed "body", the same key
			// tested in the condition above.
			pic.setForm(this);
			pic.setProperty(prop);
			body.addChildren(pic);
		}
		

	}

}

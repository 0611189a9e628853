/*
 * Builds the public image form with title and description fields and an image picker bound to an
 * image property. In read-only mode, the image heading and picker are left out when the document
 * has no image property or an empty one. In edit mode they are always added.
 */
package sk.selsavo.framework_ng_dzio.forms.informer;

import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.ImagePicker;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Expression;

public class FormImage extends Form {

	@Override
	public void defineContentScreen() {
		Expression header = new Expression();
		header.setSlovak("Obrázok");
		header.setEnglish("Image");
		setHeadline(header.getValue());

		setName("Image");

		// Public access, with no build-dependent choice and no accessibility setting.
		setAccessType(Form.DOCUMENT_ACCESS_TYPE_PUBLIC);

		super.defineContentScreen();
	}

	@Override
	public void defineContent() {
		super.defineContent();

		Expression title = new Expression();
		title.setSlovak("Názov :");
		title.setEnglish("Name :");

		Field name = new Field();
		name.setContent(title.getValue());
		name.setProperty(document.title);

		body.addChildren(name);

		Expression descriptionExpression = new Expression();
		descriptionExpression.setSlovak("Popis :");
		descriptionExpression.setEnglish("Description :");

		Field description = new Field();
		description.setContent(descriptionExpression.getValue());
		description.setType(Field.TYPE_DESCRIPTION);
		description.setProperty(document.description);

		body.addChildren(description);

		// Read-only with a missing or empty image property returns early, so no empty image block
		// is shown.
		if (!isEditable()) {
			if (!isEditable()
			&& (document.getProperty("image") == null || document.getProperty("image").getValueAsText().equals(""))) {
				return;
			}
		}

		Text imageHeadline = new Text();
		imageHeadline.setContent("Obrázok :");

		body.addChildren(imageHeadline);

		ImagePicker imagePicker = new ImagePicker();
		// The picker gets this form and a property named image, the same name the read-only check
		// above looks up.
		PropertyText image = new PropertyText("image");
		imagePicker.setForm(this);
		imagePicker.setProperty(image);
		body.addChildren(imagePicker);
	}
}

/*
 * Builds an information document that is shown in read mode or in edit mode, switched by
 * isEditable. Before content is built, the headline and an italic description with the last-change
 * date are taken from the bilingual title and description. Read mode shows a stored Base64 image,
 * the fragment editor content and an embedded list of child information documents. Edit mode shows
 * fields for both languages, sort order, an image picker and a parent picker. Super admins get a
 * create-child action in read mode, and beforeSave sets the state from the readers.
 */
package sk.selsavo.framework_ng_dzio.forms.documentor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Container;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.FragmentsContainer;
import sk.selsavo.framework_ng.components.Image;
import sk.selsavo.framework_ng.components.ImagePicker;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Logger;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.components.DialogPicker;
import sk.selsavo.framework_ng_dzio.views.documentor.ViewInformations;
import sk.selsavo.framework_sde.helpers.Helper;

public class FormInformation extends Form {

	@Override
	public void defineContentScreen() {
		setName("Information");
		setAccessType(DOCUMENT_ACCESS_TYPE_PERSONAL);
		setAccessibilityVisible(ForActivity.isCurrentUserSuperAdmin());
		Expression expression = new Expression();
		expression.setSlovak("Informácia");
		expression.setEnglish("Information");
		setHeadline(expression.getValue());
		setAccessType(Form.DOCUMENT_ACCESS_TYPE_PERSONAL);
		headlineBottomMargin = false;
		// The panels appear only for a super admin in edit mode; a super admin who is only
		// viewing, and every other user, gets the accessibility, visibility and attribute panels
		// hidden.
		if (ForActivity.isCurrentUserSuperAdmin()) {
			if (!isEditable()) {
				setAccessibilityVisible(false);
				setVisibilityVisible(false);
				setAttributesVisible(false);
			} else {
				setAccessibilityVisible(true);
				setVisibilityVisible(true);
				setAttributesVisible(true);
			}
		} else {
			setAccessibilityVisible(false);
			setVisibilityVisible(false);
			setAttributesVisible(false);
		}
		super.defineContentScreen();
	}

	@Override
	public void beforeDefineContent() {
		super.beforeDefineContent();

		Logger.logYellow("english = "+this.document.title_en.getValue());
		Logger.logYellow("slovak = "+document.title.getValue());
		
		//headline
		Expression expression = new Expression();
		expression.setEnglish(document.title_en.getValue());
		expression.setSlovak(document.title.getValue());
		// When the title in the current language is empty, the generic label takes its place, so
		// an untitled document still has a headline.
		if (expression.getValue().isEmpty()) {
			expression.setEnglish("Information");
			expression.setSlovak("Informácia");
		}
		setHeadline("<b>" + expression.getValue() + "</b>");
		
		Expression expressionDescription = new Expression();
		expressionDescription.setEnglish(document.description_en.getValue());
		expressionDescription.setSlovak(document.description.getValue());
		
		//subcontent
		Text text = new Text();
		// Uses a sub-content size of 8 instead of 15 when the app runs in clock mode.
		text.setSubContentSize(ForActivity.inClock ? 8 : 15);
		// An empty description gives null content, so no empty italic tags are shown, while the
		// last-change line is set in every case.
		text.setContent((expressionDescription.getValue().isEmpty()) ? null : "<i>" + expressionDescription.getValue() + "</i>");
		Expression expressionModified = new Expression();
		expressionModified.setSlovak("posledná zmena : ");
		expressionModified.setEnglish("last change : ");
		text.setSubContent(expressionModified.getValue() + Helper.getDateAsText(document.modified.getValue()));
		body.addChildren(text);
	}

	@Override
	public void defineContent() {
		// Set before super.defineContent() runs, so the flag is already in place when the base
		// content is built.
		showBasicInformationSection = false;
		super.defineContent();

		// -- image
		if ((document.getProperty("image") != null) && !this.isEditable()) {
			byte[] decodedString = Base64.decode(((PropertyText) document.getProperty("image")).getValue(), Base64.DEFAULT);
			// BitmapFactory.decodeByteArray returns null for bytes that are not a decodable image,
			// and the Image then receives a null bitmap.
			Bitmap bitmap = BitmapFactory .decodeByteArray(decodedString, 0, decodedString.length);
			Image image = new Image();
			image.setBitmap(bitmap);
			body.addChildren(image);
		}

		// In edit mode each Field is bound directly to a document property, so edits land on the
		// document itself.
		if (this.isEditable()) {
			Expression expressionTitle = new Expression();
			expressionTitle.setSlovak("Názov (sk) :");
			expressionTitle.setEnglish("Title (sk) :");
			Field field = new Field();
			field.setContent(expressionTitle.getValue());
			field.setProperty(this.document.title);
			body.addChildren(field);
	
			Expression expressionDescription = new Expression();
			expressionDescription.setSlovak("Popis (sk) :");
			expressionDescription.setEnglish("Description (sk) :");
			Field field2 = new Field();
			field2.setType(Field.TYPE_DESCRIPTION);
			field2.setContent(expressionDescription.getValue());
			field2.setProperty(document.description);
			body.addChildren(field2);
			Expression expressionEnTitle = new Expression();
			expressionEnTitle.setSlovak("Názov (en) :");
			expressionEnTitle.setEnglish("Title (en) :");
			Field field3 = new Field();
			field3.setContent(expressionEnTitle.getValue());
			field3.setProperty(document.title_en);
			body.addChildren(field3);
	
			Expression expressionEnDescription = new Expression();
			expressionEnDescription.setSlovak("Popis (en) :");
			expressionEnDescription.setEnglish("Description (en) :");
			Field field4 = new Field();
			field4.setType(Field.TYPE_DESCRIPTION);
			field4.setContent(expressionEnDescription.getValue());
			field4.setProperty(document.description_en);
			body.addChildren(field4);
	
			Expression expressionOrder = new Expression();
			expressionOrder.setSlovak("Poradie v zozname :");
			expressionOrder.setEnglish("Order in list :");
			Field fieldIndex = new Field();
			fieldIndex.setContent(expressionOrder.getValue());
			fieldIndex.setProperty(document.sort);
			body.addChildren(fieldIndex);
	
			Expression expressionImage = new Expression();
			expressionImage.setSlovak("Obrázok (1024x500) :");
			expressionImage.setEnglish("Image (1024x500) :");
			Text text = new Text();
			text.setContent(expressionImage.getValue());
			body.addChildren(text);
	
			ImagePicker imagePicker = new ImagePicker();
			PropertyText property = new PropertyText("image");
			// The picker asks for a 1024 by 500 image, the same size named in the label above.
			imagePicker.setWidth(1024);
			imagePicker.setHeight(500);
			imagePicker.setForm(this);
			imagePicker.setProperty(property);
			body.addChildren(imagePicker);
	
			Expression expressionLink = new Expression();
			expressionLink.setSlovak("Rodič :");
			expressionLink.setEnglish("Parent :");
			Text text2 = new Text();
			text2.setContent(expressionLink.getValue());
			body.addChildren(text2);
			
			// -- link to the parent document
			Expression expressionParentTitle = new Expression();
			expressionParentTitle.setEnglish("no document");
			expressionParentTitle.setSlovak("žiadny dokument");
			
			// The parent document is null when there is none, which leaves the "no document" label.
			Document parentDocument = Document.loadById(this.document.parent.getValue(), true);
			if (parentDocument != null) {
				expressionParentTitle.setEnglish(parentDocument.title_en.getValue());
				expressionParentTitle.setSlovak(parentDocument.title.getValue());
			}
	
			final Link linkParent = new Link();
			linkParent.setContent(expressionParentTitle.getValue());
			// Only a parent that was found adds its description as a second line under the link.
			if (parentDocument != null)
				linkParent.setSubContent(parentDocument.description.getValue());
			linkParent.setImageId(R.drawable.icon_moneybox);
			linkParent.setCommand(new Command() {
				public void execute() {
					// Clicks do nothing unless the form is editable.
					if (!editable) {
						return;
					}
					DialogPicker dialog = new DialogPicker ();
					// The picker is given the link it updates and this form's document, whose
					// parent it changes.
					dialog.linkPicker = linkParent;
					dialog.documentPicker = FormInformation.this.document;
					// The picker lists documents of the same form, a name a new document gets only on save.
					dialog.documentPicker.form.setValue(getName());
					dialog.show();
				}
			});
			body.addChildren(linkParent);
		}

		// -- content - fragment of editor
		PropertyText content = (PropertyText) this.document.getProperty("body");
		if (content == null) {
			content = new PropertyText("body", "{}");
		}
		if (this.document.getProperty("content") != null) {
			content.setValue(this.document.getProperty("content").getValueAsText());
			this.document.removeProperty("content");
		}
		FragmentsContainer fragments = new FragmentsContainer(this, content);
		fragments.marginBottom = 0;
		body.addChildren(fragments);

		// -- childrens
		if (!this.isEditable()) {
			ViewInformations views = new ViewInformations();
			views.setEmbedded(true);
			views.setEmbeddedInScreen(this);
			views.setParentId(this.document.id.getValue());
			views.defineQuery();
			views.query.setSortingDefault();
			body.addChildren(views);
		}	
	}

	@Override
	public void getActions(Container container) {
		super.getActions(container);

		// Only super admins get the create action, and it is added only in read mode, although the
		// link is built in both modes.
		if (ForActivity.isCurrentUserSuperAdmin()) {
			Link link = new Link();
			Expression expression = new Expression();
			expression.setSlovak("Informácia");
			expression.setEnglish("Information");
			link.setContent(expression.getValue());
			Expression expressionDescription = new Expression();
			expressionDescription.setSlovak("vytvoriť nový dokument...");
			expressionDescription.setEnglish("create new document...");
			link.setSubContent(expressionDescription.getValue());
			link.setImageId(R.drawable.icon_new);
			link.setCommand(new Command() {
				@Override
				public void execute() {
					try {
						// The new form is an editable child whose parent is this document's id,
						// and showAndRemember opens it; any exception is printed and the click
						// does nothing more.
						Form form = new FormInformation();
						form.document.parent.setValue(document.id.getValue());
						form.setEditable(true);
						form.showAndRemember();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			if (!isEditable()) {
				container.addChildren(link);
			}
		}
	}

	@Override
	public void beforeSave() {
		super.beforeSave();
		// -- na kazdom documente ak zmenim readers tak nastavim state ze nebude aktivny, ak zmenim na {*} je aktivny
		document.state.setValue((document.readers.getValue().equals("{*}")) ? 0 : 1);
	}
	
}

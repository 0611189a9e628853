/*
 * Builds the screen for a single shout: a title and content field bound to the document, an
 * optional image picker and, for a reply, one card for each ancestor shout up to the root of the
 * thread. Reply actions on the ancestor cards and in the action bar open a new editable FormShout.
 * That new shout takes its parent id and title from the shout being answered, so a reply keeps its
 * thread's title. The action bar's reply button appears only in view mode and only when a user
 * profile is loaded.
 */
package sk.selsavo.dziovina.forms;

import android.text.TextUtils;
import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.ImagePicker;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.components.Text;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;
import sk.selsavo.framework.helpers.Helper;

public class FormShout extends Form {

	public void defineContentScreen() {
		Expression descriptionExpression = new Expression();
		descriptionExpression.setSlovak("výkrik do tmy...");
		descriptionExpression.setEnglish("shout in the night...");
		setDescription(descriptionExpression.getValue());
		setName("Entry");
		setAccessibilityVisible(false);
		super.defineContentScreen();
	}

	public void defineContent() {
		setPersonal(DOCUMENT_TYPE_PUBLIC);
		super.defineContent();
		Container bodyComponent = body;
		ActionBar ab = actionBar;

		Expression td = new Expression();
		td.setSlovak("informácie o výkriku do tmy");
		td.setEnglish("informations about shout in the night");
		SubHeadline title = new SubHeadline();
		title.setContent(td.getValue());
		bodyComponent.addChildren(title);

		td = new Expression();
		td.setSlovak("Nadpis :");
		td.setEnglish("Title :");
		Field field = new Field();
		field.setContent(td.getValue());
		// Bound to the document's own title property rather than to a named PropertyText, unlike
		// the image picker below.
		field.setValue(document.title);
		bodyComponent.addChildren(field);

		td = new Expression();
		td.setSlovak("Obsah :");
		td.setEnglish("Content :");
		field = new Field();
		field.setContent(td.getValue());
		field.setValue(document.description);
		bodyComponent.addChildren(field);

		// In edit mode the image block always appears so an image can be picked. In view mode it
		// appears only when the "image" property exists and is not empty, so a read-only shout
		// without a picture shows no empty picker.
		if (isEditable() || !isEditable() && document.getProperty("image") != null && !document.getProperty("image").getValueAsText().equals("")) {

			td = new Expression();
			td.setEnglish("Image :");
			td.setSlovak("Obrázok :");
			Text imageTitle = new Text();
			imageTitle.setContent(td.getValue());
			imageTitle.setHasMargin(false);
			bodyComponent.addChildren(imageTitle);

			ImagePicker imagePicker = new ImagePicker();
			imagePicker.setWidthHeight(300);
			PropertyText pmain = new PropertyText("image");
			imagePicker.setForm(this);
			imagePicker.setProperty(pmain);
			bodyComponent.addChildren(imagePicker);

		}

		// Ancestor cards are added nearest first. For a shout answering B, where B answers A, the
		// loop shows B, then A, and stops once A's parent id is empty.
		if (document.parent.getValue() != "") {
			final String parentDocumentId = document.parent.getValue();
			String rl = parentDocumentId;
			// walk up the chain of parent shouts
			while (!rl.equals("")) {
				// Each pass loads one ancestor by id, so a chain of n ancestors costs n loads. At
				// the end of the pass, rl moves on to that ancestor's parent id.
				final Document parent = Document.loadById(rl, true);
				Expression labelText = new Expression();
				labelText.setSlovak("ako odpoveď na");
				labelText.setEnglish("as reply to");
				Text label = new Text();
				label.setContent(labelText.getValue());
				bodyComponent.addChildren(label);

				Link link = new Link();
				link.setContent(parent.title.getValue());
				Expression rs = new Expression();
				rs.setSlovak("pridal ");
				rs.setEnglish("added by ");
				// The text is HTML-encoded before "\n" becomes "<br>", so the inserted tags
				// survive and user markup does not. For example "a<b\nc" becomes "a&lt;b<br>c".
				// The author name is encoded the same way.
				link.setSubContent(TextUtils.htmlEncode(parent.description.getValue()).replace("\n", "<br>") + "<br><br>" + rs.getValue() + "<b>" + TextUtils.htmlEncode(String.valueOf(getNameForDoc(parent))) + "</b>, " + Helper.getDateAsText(parent.created.getValue()));
				link.setSubContentColor("gray");
				Expression labelTextReply = new Expression();
				labelTextReply.setSlovak("odpovedať");
				labelTextReply.setEnglish("reply");
				Action actionReply = new Action();
				actionReply.setImageId(R.drawable.icon_text);
				actionReply.setContent(labelTextReply.getValue());
				// The command captures this pass's final parent, so each card's reply answers that
				// ancestor, not the shout on screen.
				actionReply.setCommand(new Command() {

					public void execute() {
						FormShout fs = new FormShout();
						fs.setEditable(true);
						fs.document.parent.setValue(parent.id.getValue());
						fs.document.title.setValue(parent.title.getValue());
						fs.showAndRemember();
					}
				});
				link.addAction(actionReply);
				bodyComponent.addChildren(link);
				rl = parent.parent.getValue();
			}

		}
	}

	public void defineActions() {
		super.defineActions();

		// Only a read-only shout offers Reply, and only when a user profile is loaded. The new
		// shout's parent is this shout's id.
		if (!isEditable()) {
			if (ActivityDziovina.getUserProfile() != null) {
				Action actionApply = new Action() {
					public void onClick() {
						FormShout fs = new FormShout();
						fs.setEditable(true);
						fs.document.parent.setValue(FormShout.this.document.id.getValue());
						fs.document.title.setValue(FormShout.this.document.title.getValue());
						fs.showAndRemember();
					}
				};
				Expression td = new Expression();
				td.setSlovak("Odpoveď");
				td.setEnglish("Reply");
				actionApply.setContent(td.getValue());
				actionApply.setImageId(R.drawable.icon_new);
				actionBar.addChildren(actionApply);
			}
		}

	}

}

/*
 * Defines the form for a public shout with a title, content and an optional image, and handles
 * threaded replies. A reply is always a new editable FormShout whose parent is the replied-to
 * shout's id and whose title is copied from it. In view mode with a user profile, the action bar
 * offers a reply to this shout. defineContent walks the parent chain upward and shows each
 * ancestor as a link with its content, author, date and its own reply action.
 */
package sk.selsavo.framework_ng_dzio.forms.other;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.ActionBar;
import sk.selsavo.framework_ng.components.Container;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.ImagePicker;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng_dzio.R;

public class FormShout extends Form
{

	public FormShout()
	{
		super();
	}

	@Override
	public void defineContentScreen()
	{

		final Expression expression = new Expression();
		expression.setSlovak("výkrik do tmy...");
		expression.setEnglish("shout in the night...");

		this.setDescription(expression.getValue());

		this.setName("Entry");
		this.setAccessibilityVisible(false);

		super.defineContentScreen();
	}

	@Override
	public void defineActions() {
		super.defineActions();

		// A reply is offered only when viewing and only when a user profile is loaded.
		if (!isEditable() && ForActivity.userProfile != null) {

			Action action = new Action() {
				@Override
				public void onClick()
				{
					final FormShout f = new FormShout();
					f.setEditable(true);
					f.document.parent.setValue(FormShout.this.document.id.getValue());
					// The reply starts with the same title as the shout it answers.
					f.document.title.setValue(FormShout.this.document.title.getValue());
					f.showAndRemember();
				}
			};
			final Expression expression1 = new Expression();
			expression1.setSlovak("Odpoveď");
			expression1.setEnglish("Reply");

			action.setContent(expression1.getValue());
			action.setImageId(R.drawable.icon_new);

			actionBar.addChildren(action);

		}
	}

	@Override
	public void defineContent()
	{

		this.setAccessType(Form.DOCUMENT_ACCESS_TYPE_PUBLIC);

		super.defineContent();

		final Container body = this.body;
		final ActionBar actionBar = this.actionBar;

		final Expression header1 = new Expression();
		header1.setSlovak("informácie o výkriku v tme");
		header1.setEnglish("informations about shout in the night");

		SubHeadline subHeadline1 = new SubHeadline();
		subHeadline1.setContent(header1.getValue());
		body.addChildren(subHeadline1);

		final Expression nazov = new Expression();
		nazov.setSlovak("Nadpis :");
		nazov.setEnglish("Title :");

		final Field field1 = new Field();
		field1.setContent(nazov.getValue());
		field1.setProperty(document.title);
		body.addChildren(field1);

		final Expression popis = new Expression();
		popis.setSlovak("Obsah :");
		popis.setEnglish("Content :");

		final Field field2 = new Field();
		field2.setType(Field.TYPE_DESCRIPTION);
		field2.setContent(popis.getValue());
		field2.setProperty(document.description);
		body.addChildren(field2);

		// The image section appears while editing, or while viewing when the "image" property
		// exists and is non-empty. A viewed shout without an image therefore shows no image label
		// or picker.
		if (isEditable() || (!isEditable() && this.document.getProperty("image") != null
				 && !this.document.getProperty("image").getValueAsText().equals(""))) {
			final Expression imageExp = new Expression();
			imageExp.setEnglish("Image :");
			imageExp.setSlovak("Obrázok :");
			final Text imageText = new Text();
			imageText.setContent(imageExp.getValue());
			body.addChildren(imageText);

			final ImagePicker imagePicker = new ImagePicker();
			imagePicker.setWidthHeight(500);
			// The picker writes to a new text property keyed "image", the same key that is checked
			// above.
			PropertyText pt = new PropertyText("image");
			imagePicker.setForm(this);
			imagePicker.setProperty(pt);
			body.addChildren(imagePicker);
		}

		if (document.parent.getValue() != "") {

			// The while condition re-checks emptiness with equals, so an empty parent adds
			// nothing.
			String parent = document.parent.getValue();

			// walk up the chain of shouts this one replies to
			while (!parent.equals("")) {

				// Each ancestor is loaded by id. A null result ends the walk, so a broken chain
				// shows only the ancestors found up to that point.
				final Document p = Document.loadById(parent, true);
				if (p == null) {
					break;
				}

				final Expression expression1 = new Expression();
				expression1.setSlovak("ako odpoveď na");
				expression1.setEnglish("as reply to");

				final Text t = new Text();
				t.setContent(expression1.getValue());
				body.addChildren(t);

				final Link l1 = new Link();
				l1.setContent(p.title.getValue());
				final Expression expression2 = new Expression();
				expression2.setSlovak("pridal ");
				expression2.setEnglish("added by ");
				// Newlines in the ancestor's description become <br>, followed by a blank line and
				// a bold author name with the creation date. For example, "a\nb" becomes
				// "a<br>b<br><br>added by <b>name</b>, date".
				l1.setSubContent(p.description.getValue().replace("\n", "<br>") + "<br><br>" + expression2.getValue() + "<b>"
						+ this.getNameForDoc(p) + "</b>, " + Helper.getDateAsText(p.created.getValue()));

				final Expression expression3 = new Expression();
				expression3.setSlovak("odpovedať");
				expression3.setEnglish("reply");
				Action action2 = new Action();
				action2.setImageId(R.drawable.icon_text);
				action2.setContent(expression3.getValue());
				action2.setCommand(new Command() {

					@Override
					public void execute() {

						final FormShout f = new FormShout();
						f.setEditable(true);
						// This reply targets ancestor p, not the current shout, because its parent
						// is set to p's id.
						f.document.parent.setValue(p.id.getValue());
						f.document.title.setValue(p.title.getValue());
						f.showAndRemember();
					}

				});
				l1.addAction(action2);
				body.addChildren(l1);

				// The walk goes from the direct parent to the grandparent and so on, so the top of
				// the thread is listed last.
				parent = p.parent.getValue();
			}

		}

	}
}

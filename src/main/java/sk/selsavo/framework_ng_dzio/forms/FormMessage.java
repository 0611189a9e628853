/*
 * Shows and edits a message between two users, held in the "from", "to", title and "body"
 * properties. defineContent derives display names for both users, links each one to a profile form
 * and migrates a legacy "content" property into "body". The reply action appears only to the
 * recipient. It sets the current message's state to 1 and saves it, builds a new Message with
 * sender and recipient swapped, goes back, and opens that message for editing. beforeSave resets
 * state to 0 and rebuilds the readers list from the two users.
 */
package sk.selsavo.framework_ng_dzio.forms;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.FragmentsContainer;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Screen;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;

public class FormMessage extends Form {
	@Override
	public void defineContentScreen() {
		Expression name = new Expression();
		name.setSlovak("Správa");
		name.setEnglish("Message");

		setHeadline(name.getValue());

		setName("Message");

		// Access here is custom rather than public as in the payment and donor forms. The readers
		// list written in beforeSave names the two parties.
		setAccessType(Form.DOCUMENT_ACCESS_TYPE_CUSTOM);

		setAccessibilityVisible(false);

		super.defineContentScreen();
	}

	@Override
	public void defineActions() {
		// The null check comes first because a message may lack "to". The reply is offered only
		// when the signed-in user is the recipient.
		if (document.getProperty("to") != null && document.getProperty("to").getValueAsText().equals(ForActivity.getCurrentUserName())) {
			Action reply = new Action();
			reply.setImageId(R.drawable.icon_comment);

			Expression expressionReply = new Expression();
			expressionReply.setSlovak("Odpovedať");
			expressionReply.setEnglish("Reply");
			reply.setContent(expressionReply.getValue());

			reply.setCommand(new Command() {
				@Override
				public void execute() {
					// oznac aktualnu spravu
					document.state.setValue(1);
					// The state of 1 set here is the only place it gets that value. beforeSave
					// writes 0 for every message saved through this form.
					document.save(true);

					// vytvor novu spravu
					Document newDocument = new Document();
					// The form value must match the name given in defineContentScreen, so the
					// reply is a message of the same kind.
					newDocument.form.setValue("Message");
					// The recipient of the current message, who per the check above is the current
					// user, becomes the sender of the reply. The original sender becomes its
					// recipient: a message from A to B yields a reply from B to A.
					newDocument.setProperty(new PropertyText("from", document.getProperty("to").getValueAsText()));
					newDocument.setProperty(new PropertyText("to", document.getProperty("from").getValueAsText()));

					// ukonci aktualnu formu
					Screen.goBack();

					// zobraz strankou pre editaciu novej spravy
					FormMessage message = new FormMessage();
					// Both "from" and "to" must be set before the form is shown, because
					// defineContent reads them without a null check. The new document has no
					// "body", so defineContent starts it from "{}".
					message.setEditable(true);
					message.document = newDocument;
					message.showAndRemember();
				}
			});

			actionBar.addChildren(reply);
		}

		super.defineActions();
	}

	@Override
	public void defineContent() {
		super.defineContent();

		// Display names are looked up again and written onto the document on every build. They are
		// then read back for the link texts below.
		document.setProperty(new PropertyText("fromName", getNameForUserName(document.getProperty("from").getValueAsText())));
		document.setProperty(new PropertyText("toName", getNameForUserName(document.getProperty("to").getValueAsText())));

		Expression fromEx = new Expression();
		fromEx.setSlovak("Od :");
		fromEx.setEnglish("From :");
		Text from = new Text();
		from.setContent(fromEx.getValue());
		body.addChildren(from);

		Link linkFrom = new Link();
		linkFrom.setContent(document.getProperty("fromName").getValueAsText());
		linkFrom.setSubContent(document.getProperty("from").getValueAsText());
		linkFrom.setImageId(R.drawable.icon_user);
		linkFrom.setCommand(new Command() {
			@Override
			public void execute() {
				Document userProfileDocument = ForActivity
						.getUserProfile(document.getProperty("from").getValueAsText());
				// When no profile is found for the user name, the link does nothing.
				if (userProfileDocument != null) {
					FormUser formUser = new FormUser();
					formUser.document = userProfileDocument;
					formUser.showAndRemember();
				}
			}
		});
		body.addChildren(linkFrom);

		Expression toEx = new Expression();
		toEx.setSlovak("Komu :");
		toEx.setEnglish("To :");
		Text to = new Text();
		to.setContent(toEx.getValue());
		body.addChildren(to);

		Link linkTo = new Link();
		linkTo.setContent(document.getProperty("toName").getValueAsText());
		linkTo.setSubContent(document.getProperty("to").getValueAsText());
		linkTo.setImageId(R.drawable.icon_user);
		linkTo.setCommand(new Command() {
			@Override
			public void execute() {
				Document userProfileDocument = ForActivity
						.getUserProfile(document.getProperty("to").getValueAsText());
				if (userProfileDocument != null) {
					FormUser formUser = new FormUser();
					formUser.document = userProfileDocument;
					formUser.showAndRemember();
				}
			}
		});
		body.addChildren(linkTo);

		Expression titleEx = new Expression();
		titleEx.setSlovak("Nadpis :");
		titleEx.setEnglish("Title :");
		Field title = new Field();
		title.setContent(titleEx.getValue());
		title.setProperty(document.title);
		body.addChildren(title);

		// The cast assumes "body", when present, is a PropertyText.
		PropertyText propertyBlob = ((PropertyText) document.getProperty("body"));
		// The subheadline shows only when reading a message with real content. "{}" is the empty
		// value used below when "body" is missing.
		if (!isEditable() && propertyBlob != null && !propertyBlob.getValueAsText().equals("{}")) {
			Expression label = new Expression();
			label.setSlovak("obsah správy");
			label.setEnglish("message content");

			SubHeadline subHeadline = new SubHeadline();
			subHeadline.setContent(label.getValue());
			body.addChildren(subHeadline);
		}

		// obsah z vlastnosti "content" sa presunie do "body"
		if (propertyBlob == null)
			propertyBlob = new PropertyText("body", "{}");
		// Any "content" value overwrites the body and is then removed, so the move happens only
		// once per document.
		if (document.getProperty("content") != null) {
			propertyBlob.setValue(document.getProperty("content").getValueAsText());
			document.removeProperty("content");
		}

		// The fragments container edits and displays the same PropertyText instance that was
		// adjusted above.
		FragmentsContainer fragments = new FragmentsContainer(this, propertyBlob);
		fragments.marginBottom = 0;
		body.addChildren(fragments);
	}

	@Override
	public void beforeSave() {
		super.beforeSave();

		// Saving always returns state to 0, so a reply or an edited message starts unmarked.
		document.state.setValue(0);
		// Readers are replaced, not added to: after saving, only the sender and the recipient are
		// listed.
		document.listOfReaders.clear();
		document.listOfReaders.add(document.getProperty("from").getValueAsText());
		document.listOfReaders.add(document.getProperty("to").getValueAsText());
	}
}

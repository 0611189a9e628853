/*
 * Builds the screen for a donor record and lets an admin start a new payment for that donor.
 * defineContentScreen sets the headline and form name. defineActions adds a payment action, but
 * only when the form is read-only and the user is an admin. defineContent binds the name, nick,
 * note and "person" fields. In read-only mode it also embeds a list of payments keyed by this
 * document's id. A new payment gets that same id as its parent, which links the two forms.
 */
package sk.selsavo.framework_ng_dzio.forms;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.basics.properties.PropertyBoolean;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.CheckBox;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.views.ViewPayments;

public class FormDonater extends Form{

	@Override
	public void defineContentScreen() {
		Expression name = new Expression();
		name.setSlovak("Podporovateľ");
		name.setEnglish("Donater");
		
		setHeadline(name.getValue());
		
		setName("Payer");
		
		setAccessibilityVisible(false);
		
		super.defineContentScreen();
	}
	
	@Override
	public void defineActions(){
		super.defineActions();
		
		// The action appears only for admins viewing a saved donor, never while editing. That way
		// the id copied below belongs to an existing record.
		if(!isEditable() && ForActivity.isCurrentUserAdmin()){	
			
			Action action = new Action(){

				@Override
				public void onClick() {
					FormPayment formPayment = new FormPayment();
					formPayment.setEditable(true);
					// Setting the parent ties the payment to this donor. FormPayment loads the
					// donor by this id both to show its payer link and to fill "payerName" when
					// the payment is saved.
					formPayment.document.parent.setValue(FormDonater.this.document.id.getValue());
					formPayment.showAndRemember();
				}				
			};
			Expression expression = new Expression();
			expression.setSlovak("Platba");
			expression.setEnglish("Payment");
			action.setContent(expression.getValue());
			action.setImageId(R.drawable.icon_new);
			actionBar.addChildren(action);
		}
	}
	
	@Override
	public void defineContent() {
		setAccessType(DOCUMENT_ACCESS_TYPE_PUBLIC);
		
		super.defineContent();
		
		Expression nameTitle = new Expression();
		nameTitle.setSlovak("Meno :");
		nameTitle.setEnglish("Name :");
		
		Field fieldName = new Field();
		
		//adminVisible
		if(!ForActivity.isCurrentUserSuperAdmin()){
			// The name field is still built and bound to the title, but it is hidden from everyone
			// except super admins.
			fieldName.setVisible(false);
		}
		//adminVisible
		
		fieldName.setContent(nameTitle.getValue());
		fieldName.setProperty(document.title);
		body.addChildren(fieldName);
		
		
		Expression nickTitle = new Expression();
		nickTitle.setSlovak("Prezývka :");
		nickTitle.setEnglish("Nick :");
		
		Field fieldNick = new Field();
		fieldNick.setContent(nickTitle.getValue());
		// The nick lives in the document description. FormPayment shows it under the donor link
		// and copies it into "payerName", so saved payments carry the nick rather than the hidden
		// name.
		fieldNick.setProperty(document.description);
		body.addChildren(fieldNick);
		
		
		
		Expression noteTitle = new Expression();
		noteTitle.setSlovak("Poznámka :");
		noteTitle.setEnglish("Note :");
		
		Field fieldNote = new Field();
		fieldNote.setContent(noteTitle.getValue());
		fieldNote.setProperty(new PropertyText("note"));
		body.addChildren(fieldNote);
		
		
		
		Expression isPersonTitle = new Expression();
		isPersonTitle.setSlovak("Je osoba?");
		isPersonTitle.setEnglish("Is person?");
		
		Expression personTitle = new Expression();
		personTitle.setSlovak("Áno, osoba");
		personTitle.setEnglish("Yes, person");
		
		Expression notPersonTitle = new Expression();
		notPersonTitle.setSlovak("Nie");
		notPersonTitle.setEnglish("No");
		
		CheckBox checkBox = new CheckBox();
		// The "person" flag is created with true.
		checkBox.property = new PropertyBoolean("person", true);
		checkBox.checkBoxTitle.setContent(isPersonTitle.getValue());
		checkBox.textChecked = personTitle.getValue();
		checkBox.textUnchecked = notPersonTitle.getValue();		
		
		body.addChildren(checkBox);
		
		
		
		// The payment list appears only in read-only mode. It is keyed by this donor's id, the
		// same value the payment action writes into a new payment's parent.
		if(!isEditable()){
			ViewPayments viewPayments = new ViewPayments(document.id.getValue());
			viewPayments.setEmbedded(true);
			viewPayments.setEmbeddedInScreen(this);
			body.addChildren(viewPayments);
		}
		
		
		
		
	}
}

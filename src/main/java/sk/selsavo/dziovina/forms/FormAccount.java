/*
 * Builds the entry and detail screen for one private money account, laid out as a name,
 * description, color, a checkbox for availability, a computed balance and a note. In edit mode it
 * adds a hint that balances are entered later. In view mode it embeds the list of the account's
 * states and adds an action that opens a new state form already tied to this account. The balance
 * shown here is written by FormAccountState after a state is saved, and FormAccountPlan reads it
 * as the starting value of its projections.
 */
package sk.selsavo.dziovina.forms;

import java.util.Calendar;

import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.views.ViewAccountStates;
import sk.selsavo.framework.basics.properties.PropertyBoolean;
import sk.selsavo.framework.basics.properties.PropertyDouble;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.CheckBox;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.components.Text;
import sk.selsavo.framework.helpers.Expression;

public class FormAccount extends Form {

	@Override
	public void defineContentScreen() {
		
		Expression description = new Expression();
		// The form name "Account" set below is the name FormAccountPlan's account picker queries
		// for, so plans can only be attached to documents saved through this form.
		description.setSlovak("konto...");
		description.setEnglish("account...");
		
		setDescription(description.getValue());
		setName("Account");
		setPersonal(DOCUMENT_TYPE_PRIVATE);
		setAccessibilityVisible(false);
		
		super.defineContentScreen();
	}
	
	@Override
	public void defineContent() {
		
		super.defineContent();
		
		Container body = this.body;
		ActionBar actionBar = this.actionBar;
		
		Expression headLine = new Expression();
		headLine.setSlovak("informácie o konte");
		headLine.setEnglish("informations about account");
		
		SubHeadline subHeadline = new SubHeadline();
		subHeadline.setContent(headLine.getValue());
		body.addChildren(subHeadline);
		
		Calendar calendar = Calendar.getInstance();
		
		Expression name = new Expression();
		name.setSlovak("Názov :");
		name.setEnglish("Name :");
		
		Field nameField = new Field();
		nameField.setContent(name.getValue());
		// Bound to the document's own title, so whatever is typed here becomes the account name
		// that plan and state screens later show on their account links.
		nameField.setValue(document.title);
		body.addChildren(nameField);
		
		Expression description = new Expression();
		description.setSlovak("Popis :");
		description.setEnglish("Description :");
		
		Field descriptionField = new Field();
		descriptionField.setType(Field.TYPE_DESCRIPTION);
		descriptionField.setContent(description.getValue());
		descriptionField.setValue(document.description);
		body.addChildren(descriptionField);
		
		Expression color = new Expression();
		color.setSlovak("Farba :");
		color.setEnglish("Color :");
		
		Field colorField = new Field();
		colorField.setContent(color.getValue());
		colorField.setValue(new PropertyText("color"));
		body.addChildren(colorField);
		
		Expression disponibility = new Expression();
		disponibility.setSlovak("Disponibilita :");
		disponibility.setEnglish("Disponibility :");
		
		Text disponibilityText = new Text();
		disponibilityText.setContent(disponibility.getValue());
		disponibilityText.setHasMargin(false);
		body.addChildren(disponibilityText);
		
		Expression disponible = new Expression();
		disponible.setSlovak("disponibilný");
		disponible.setEnglish("disponible");
		
		CheckBox disponibleCheckBox = new CheckBox();
		// Unlike the fields above, availability is a checkbox bound to a boolean property keyed
		// "disponibility".
		disponibleCheckBox.setProperty(new PropertyBoolean("disponibility"));
		disponibleCheckBox.setContent(disponible.getValue());
		body.addChildren(disponibleCheckBox);
		
		// Shown only while editing, because the balance field below is computed and gets its value
		// from account states entered afterwards through the action added in defineActions.
		if (isEditable()) {
			Expression hint = new Expression();
			hint.setSlovak("Stav konta zadaj po uložení dokumentu pomocou akcie...");
			hint.setEnglish("Account state enter after document save by action...");
			Text stateHint = new Text();
			stateHint.setContent(hint.getValue());
			body.addChildren(stateHint);
		}
		
		Expression state = new Expression();
		state.setSlovak("Stav konta :");
		state.setEnglish("Account state :");
		
		Field stateField = new Field();
		stateField.setContent(state.getValue());
		// Marked computed because FormAccountState.afterSave overwrites this "balance" property
		// with the newest state's amount, and FormAccountPlan uses the same key as its starting
		// balance.
		stateField.setComputed(true);
		stateField.setValue(new PropertyDouble("balance"));
		body.addChildren(stateField);
		
		Expression note = new Expression();
		note.setSlovak("Poznámka :");
		note.setEnglish("Note :");
		
		Field noteField = new Field();
		noteField.setContent(note.getValue());
		noteField.setValue(new PropertyText("note"));
		body.addChildren(noteField);
		
		// Only in view mode is the states list embedded, built from this document's id and given
		// this form as its embedding screen.
		if (!isEditable()) {
			ViewAccountStates viewAccountStates = new ViewAccountStates(this.document.id.getValue());
			viewAccountStates.setEmbedded(true);
			viewAccountStates.setEmbeddedInScreen(this);
			body.addChildren(viewAccountStates);
		}
	}
	
	@Override
	public void defineActions() {
		super.defineActions();
		
		// The new-state action follows the same rule as the embedded list and appears only when
		// the account is not being edited.
		if (!isEditable()) {
			
			Action action = new Action() {
				
				@Override
				public void onClick() {
					
					FormAccountState formAccountState = new FormAccountState();
					formAccountState.setEditable(true);
					// Giving the new state this account's id as parent lets FormAccountState show
					// the account link and, after its save, push the balance back into this
					// account and recalculate its plans.
					formAccountState.document.parent.setValue(FormAccount.this.document.id.getValue());
					formAccountState.showAndRemember();
				}
			};
			
			Expression actionDescription = new Expression();
			actionDescription.setSlovak("Stav konta");
			actionDescription.setEnglish("Account state");
			action.setContent(actionDescription.getValue());
			action.setImageId(R.drawable.icon_new);
			actionBar.addChildren(action);
		}
	}
}

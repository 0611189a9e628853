/*
 * Builds the screen for a private budget item document. defineContentScreen registers its name and
 * description, defineContent lays out title, description, color and note fields, and defineActions
 * adds buttons. When the form is shown read-only, it also embeds the lists of states and expenses
 * built from this item's id. In that mode it also offers actions that open a new state or expense
 * form already linked to this item through its parent value.
 */
package sk.selsavo.dziovina.forms;

import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.views.ViewBudgetItemStates;
import sk.selsavo.dziovina.views.ViewExpensesBudgetItem;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.helpers.Expression;

/**
 * formular pre budget item
 */
public class FormBudgetItem extends Form{

	/**
	 * Sets the description, the name "BudgetItem", the private document type and the hidden
	 * accessibility flag, and only then delegates to the base class.
	 */
	@Override
	public void defineContentScreen() {		
		Expression description = new Expression();
		description.setSlovak("položka rozpočtu...");
		description.setEnglish("budget item...");
		
		setDescription(description.getValue());
		setName("BudgetItem");
		setPersonal(Form.DOCUMENT_TYPE_PRIVATE);
		setAccessibilityVisible(false);
		
		super.defineContentScreen();
	}
	
	@Override
	public void defineContent() {		
		// Runs the base layout first; this form then appends its own children to body.
		super.defineContent();
		
		Container body = this.body;
		ActionBar actionBar = this.actionBar;		
		
		Expression expression = new Expression();
		expression.setSlovak("informácie o položke rozpočtu");
		expression.setEnglish("informations about budget item");		
		SubHeadline subHeadline = new SubHeadline();
		subHeadline.setContent(expression.getValue());				
		body.addChildren(subHeadline);
		
		Expression title = new Expression();
		title.setSlovak("Názov :");
		title.setEnglish("Name :");
		Field name = new Field();
		name.setContent(title.getValue());
		// Title and description bind to the document's built-in fields, while color and note below
		// bind to named text properties.
		name.setValue(document.title);
		body.addChildren(name);
		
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
		// A new PropertyText keyed "color" is passed as the field value, and the note field below
		// follows the same pattern with key "note".
		colorField.setValue(new PropertyText("color"));
		body.addChildren(colorField);
				
		Expression note = new Expression();
		note.setSlovak("Poznámka :");
		note.setEnglish("Note :");
		Field noteField = new Field();
		noteField.setContent(note.getValue());
		noteField.setValue(new PropertyText("note"));
		body.addChildren(noteField);
		
		// The embedded lists appear only in read-only mode. Each is constructed with this
		// document's id and marked as embedded in this screen. In edit mode the body ends with the
		// note field.
		if (!isEditable()) {
			ViewBudgetItemStates viewBudgetItemStates = new ViewBudgetItemStates(document.id.getValue());
			viewBudgetItemStates.setEmbedded(true);
			viewBudgetItemStates.setEmbeddedInScreen(this);
			body.addChildren(viewBudgetItemStates);
			
			ViewExpensesBudgetItem viewExpensesBudgetItem = new ViewExpensesBudgetItem(document.id.getValue());
			viewExpensesBudgetItem.setEmbedded(true);
			viewExpensesBudgetItem.setEmbeddedInScreen(this);
			body.addChildren(viewExpensesBudgetItem);
		}		
	}
	
	/**
	 * Adds two actions, and only in read-only mode. Each builds a fresh editable child form and
	 * sets its parent to this item's id before showing it. That parent value is how state and
	 * expense records get tied to this budget item.
	 */
	@Override
	public void defineActions() {
		super.defineActions();		
		if (!isEditable()) {
			Action actionState = new Action() {
				@Override
				public void onClick() {
					FormBudgetItemState formBudgetItemState = new FormBudgetItemState();
					formBudgetItemState.setEditable(true);
					// FormBudgetItemState reads this parent id in its defineContent to load the
					// budget item and show a link to it.
					formBudgetItemState.document.parent.setValue(FormBudgetItem.this.document.id.getValue());
					formBudgetItemState.showAndRemember();
				}
			};
			Expression expressionState = new Expression();
			expressionState.setSlovak("Stav položky rozpočtu");
			expressionState.setEnglish("Budget item state");
			actionState.setContent(expressionState.getValue());
			actionState.setImageId(R.drawable.icon_new);
			actionBar.addChildren(actionState);
			
			Action actionExpense = new Action() {
				@Override
				public void onClick() {
					FormExpense formExpense = new FormExpense();
					formExpense.setEditable(true);
					formExpense.document.parent.setValue(FormBudgetItem.this.document.id.getValue());					
					// The expense form also gets a budgetItemName text property holding this
					// item's title as it is at click time.
					formExpense.document.setProperty(new PropertyText("budgetItemName", FormBudgetItem.this.document.title.getValue()));					
					formExpense.showAndRemember();
				}
			};
			Expression expressionExpense = new Expression();
			expressionExpense.setSlovak("Výdavok");
			expressionExpense.setEnglish("Expense");
			actionExpense.setContent(expressionExpense.getValue());
			actionExpense.setImageId(R.drawable.icon_new);
			actionBar.addChildren(actionExpense);			
		}
	}
}

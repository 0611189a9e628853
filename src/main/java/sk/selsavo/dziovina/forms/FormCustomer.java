/*
 * Defines the private customer form: a title and description in the body and, in read-only mode,
 * an embedded list of this customer's payments. In that mode it also adds an action that opens a
 * new payment form linked to the customer by its parent value. The layout mirrors FormBudgetItem,
 * with one embedded view and one action instead of two.
 */
package sk.selsavo.dziovina.forms;

import java.util.Calendar;

import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.views.ViewPaymentsCustomer;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.helpers.Expression;

/**
 * formular pre zakaznika
 */
public class FormCustomer extends Form{

	/**
	 * Sets the description, the name "Customer", the private type and hidden accessibility before
	 * the base setup.
	 */
	@Override
	public void defineContentScreen() {		
		Expression description = new Expression();
		description.setSlovak("zákazník...");
		description.setEnglish("customer...");
		
		setDescription(description.getValue());
		setName("Customer");
		setPersonal(Form.DOCUMENT_TYPE_PRIVATE);
		setAccessibilityVisible(false);
		
		super.defineContentScreen();
	}
	
	@Override
	public void defineContent() {		
		super.defineContent();
		
		Container body = this.body;
		ActionBar actionBar = this.actionBar;		
		
		Expression expression = new Expression();
		expression.setSlovak("informácie o zákazníkovi");
		expression.setEnglish("informations about customer");		
		SubHeadline subHeadline = new SubHeadline();
		subHeadline.setContent(expression.getValue());				
		body.addChildren(subHeadline);
		
		Calendar cal = Calendar.getInstance();
		
		Expression title = new Expression();
		title.setSlovak("Názov :");
		title.setEnglish("Name :");
		Field name = new Field();
		name.setContent(title.getValue());
		// Name and description bind directly to the document's built-in title and description
		// fields.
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
		
		// The payments list is constructed with this customer's id and embedded in this screen,
		// and is added only when the form is not being edited.
		if (!isEditable()) {
			ViewPaymentsCustomer viewPaymentsCustomer = new ViewPaymentsCustomer(document.id.getValue());
			viewPaymentsCustomer.setEmbedded(true);
			viewPaymentsCustomer.setEmbeddedInScreen(this);
			body.addChildren(viewPaymentsCustomer);
		}		
	}
	
	/**
	 * In read-only mode, adds a Payment action. Its click handler creates an editable
	 * FormPaymentCustomer, sets that form's parent to this customer's id and shows it with
	 * showAndRemember. Each new payment is thereby tied to the customer shown here, which is what
	 * the embedded payments list is built from.
	 */
	@Override
	public void defineActions() {
		super.defineActions();		
		if (!isEditable()) {
			Action actionPayment = new Action() {
				@Override
				public void onClick() {
					FormPaymentCustomer formPaymentCustomer = new FormPaymentCustomer();
					formPaymentCustomer.setEditable(true);
					formPaymentCustomer.document.parent.setValue(FormCustomer.this.document.id.getValue());					
					formPaymentCustomer.showAndRemember();
				}
			};
			Expression expressionPayment = new Expression();
			expressionPayment.setSlovak("Platba");
			expressionPayment.setEnglish("Payment");
			actionPayment.setContent(expressionPayment.getValue());
			actionPayment.setImageId(R.drawable.icon_new);
			actionBar.addChildren(actionPayment);			
		}
	}
}

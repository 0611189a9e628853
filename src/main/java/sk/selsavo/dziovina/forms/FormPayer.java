/*
 * Shows a public payer record with a name in the title and a "person" flag, and in read-only mode
 * embeds the list of this payer's payments. For a signed-in user whose profile state is 1,
 * read-only mode also adds a Payment action. That action opens a new editable payment already
 * linked to this payer through its parent id.
 */
package sk.selsavo.dziovina.forms;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.views.ViewPayments;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyBoolean;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.CheckBox;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.helpers.Expression;

public class FormPayer extends Form 
{
	@Override
	public void defineContentScreen() 
	{
        Expression description = new Expression();
        description.setSlovak("platca...");
        description.setEnglish("payer...");
        setDescription(description.getValue());
		
		setName("Payer");
		setAccessibilityVisible(false);
		
		super.defineContentScreen();
	}
	
 	public void defineActions()
 	{
 		// Base actions come first, and the Payment action is added only when the form is not being
 		// edited.
 		super.defineActions();
 		
 		if (isEditable() == false)
    	{
     		final Document user = ActivityDziovina.getUserProfile();
    		// A missing profile, or any state other than 1, leaves out the Payment action.
    		if ((user != null) && (user.state.getValue() == 1))
    		{
        		Action action = new Action()
            	{
            			public void onClick()
    	        		{
            				FormPayment formPayment = new FormPayment();
            				formPayment.setEditable(true);
            				// Qualifying with FormPayer.this reaches the payer form's document
            				// from inside the anonymous Action; its id becomes the new payment's
            				// parent, which FormPayment uses to load and show the payer.
            				formPayment.document.parent.setValue(FormPayer.this.document.id.getValue());
            				formPayment.showAndRemember();
    	        		}
            	};

            	Expression action_payment = new Expression();
            	action_payment.setSlovak("Platba");
            	action_payment.setEnglish("Payment");
            	action.setContent(action_payment.getValue());
            	action.setImageId(R.drawable.icon_new);
            	actionBar.addChildren(action);
    		}
    	}
 	}
 	
	public void defineContent() 
	{
		setPersonal(Form.DOCUMENT_TYPE_PUBLIC);
		super.defineContent();
		
		Expression info = new Expression();
		info.setSlovak("informácie o platcovi");
		info.setEnglish("informations about payer");
		SubHeadline subHeadline = new SubHeadline();
		subHeadline.setContent(info.getValue());
		body.addChildren(subHeadline);
		
		Expression name_text = new Expression();
		name_text.setSlovak("Meno :");
		name_text.setEnglish("Name :");
		Field name = new Field();
		name.setContent(name_text.getValue());
		name.setType(Field.TYPE_NAME);
		name.setValue(this.document.title);
		body.addChildren(name);
		
		Expression person = new Expression();
		person.setSlovak("Osoba");
		person.setEnglish("Person");
		CheckBox personBox = new CheckBox();
		// The person checkbox is backed by a boolean property with a default of true.
		personBox.setProperty(new PropertyBoolean("person", true));
		personBox.setContent(person.getValue());
		body.addChildren(personBox);
		
		// The payments view is built from this payer's id and embedded only in view mode, so a
		// payer being edited or created shows no list.
		if (isEditable() == false)
		{
			ViewPayments payments = new ViewPayments(this.document.id.getValue());
			payments.setEmbedded(true);
			payments.setEmbeddedInScreen(this);
			body.addChildren(payments);
		}
	}
}

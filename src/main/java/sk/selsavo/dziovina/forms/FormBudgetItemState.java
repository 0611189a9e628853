/*
 * Edits one month's state of a budget item: a private document holding month, year and balance,
 * whose parent value points at the budget item. defineContent loads that parent to show a link
 * with its title and description. beforeSave then derives the document title from year and month.
 * FormBudgetItem's state action opens this form with the parent already set.
 */
package sk.selsavo.dziovina.forms;

import sk.selsavo.dziovina.R;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyDouble;
import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.components.Text;
import sk.selsavo.framework.helpers.Expression;

/**
 * formular pre budget item state
 */
public class FormBudgetItemState extends Form{

	/**
	 * Registers the description, the name "BudgetItemState", the private type and hidden
	 * accessibility before the base setup.
	 */
	@Override
	public void defineContentScreen() {		
		Expression description = new Expression();
		description.setSlovak("stav položky rozpočtu...");
		description.setEnglish("budget item state...");
		
		setDescription(description.getValue());
		setName("BudgetItemState");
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
		expression.setSlovak("informácie o stave položky rozpočtu");
		expression.setEnglish("informations about budget item state");
		SubHeadline subHeadline = new SubHeadline();
		subHeadline.setContent(expression.getValue());				
		body.addChildren(subHeadline);
		
		// Loads the budget item by the parent id set by the opening form. When nothing is found,
		// the label and link are left out and only the month, year and balance fields follow.
		Document budgetItem = Document.loadById(document.parent.getValue(), true);		
		if (budgetItem != null) {
			Expression budgetItemExpression = new Expression();
			budgetItemExpression.setSlovak("Položka rozpočtu :");
			budgetItemExpression.setEnglish("Budget item :");
			Text stateText = new Text();
			stateText.setContent(budgetItemExpression.getValue());
			stateText.setHasMargin(false);
			body.addChildren(stateText);			
			Link budgetItemLink = new Link();
			// The link shows the parent's title as its main text and its description as sub text.
			budgetItemLink.setContent(budgetItem.title.getValueAsText());
			budgetItemLink.setSubContent(budgetItem.description.getValueAsText());
			budgetItemLink.setImageId(R.drawable.icon_transaction);
			body.addChildren(budgetItemLink);
		}
		
		Expression month = new Expression();
		month.setSlovak("Mesiac :");
		month.setEnglish("Month :");
		Field monthField = new Field();
		monthField.setContent(month.getValue());
		// Month and year are integer properties, and their text forms are what beforeSave uses to
		// build the title.
		monthField.setValue(new PropertyInt("month"));
		body.addChildren(monthField);
		
		Expression year = new Expression();
		year.setSlovak("Rok :");
		year.setEnglish("Year :");
		Field yearField = new Field();
		yearField.setContent(year.getValue());
		yearField.setValue(new PropertyInt("year"));
		body.addChildren(yearField);	
		
		Expression balance = new Expression();
		balance.setSlovak("Suma :");
		balance.setEnglish("Balance :");
		Field balanceField = new Field();
		balanceField.setContent(balance.getValue());
		balanceField.setValue(new PropertyDouble("balance"));
		body.addChildren(balanceField);
	}
	
	/**
	 * Builds the title as year, a dot and the month, with a leading zero when the month text is
	 * one character long. Year text Y with month 3 gives "Y.03", and month 11 gives "Y.11". The
	 * padding keeps titles within one year sorting as text in month order. Any month text whose
	 * length is not 1 is used unchanged, so an empty month gives "Y.".
	 */
	@Override
	public void beforeSave() {
		super.beforeSave();
		document.title.setValue(document.getProperty("year").getValueAsText() + "." + 
				(document.getProperty("month").getValueAsText().length() == 1 ? "0" : "") + 
				document.getProperty("month").getValueAsText()
		);
	}
}

/*
 * Records one dated balance of an account and then moves that figure into the account and its
 * plans. The state's parent is the account, set by FormAccount's action. Before saving, the title
 * becomes the year followed by a zero-padded month. After saving, the newest state of the same
 * account is found by sorting those titles. Its amount is written into the account's "balance",
 * and every "AccountPlan" under that account is recalculated and saved.
 */
package sk.selsavo.dziovina.forms;

import java.util.ArrayList;

import sk.selsavo.dziovina.R;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.Query;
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

public class FormAccountState extends Form {

	@Override
	public void defineContentScreen() {
		
		Expression description = new Expression();
		description.setSlovak("stav konta...");
		description.setEnglish("account state...");
		
		setDescription(description.getValue());
		// afterSave queries documents by this name, "AccountState", to find the newest state of
		// the account.
		setName("AccountState");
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
		headLine.setSlovak("informácie o stave konta");
		headLine.setEnglish("informations about account state");
		
		SubHeadline subHeadline = new SubHeadline();
		subHeadline.setContent(headLine.getValue());
		body.addChildren(subHeadline);
		
		// The account header and link appear only when the parent account loads. The link only
		// shows the account and has no command attached.
		Document account = Document.loadById(this.document.parent.getValue(), true);
		if (account != null) {
			
			Expression accountExpression = new Expression();
			accountExpression.setSlovak("Konto :");
			accountExpression.setEnglish("Account :");
			
			Text accountText = new Text();
			accountText.setContent(accountExpression.getValue());
			accountText.setHasMargin(false);
			body.addChildren(accountText);
			
			Link link = new Link();
			link.setContent(account.title.getValueAsText());
			link.setSubContent(account.description.getValueAsText());
			link.setImageId(R.drawable.icon_moneybox);
			body.addChildren(link);
		}
		
		Expression month = new Expression();
		month.setSlovak("Mesiac :");
		month.setEnglish("Month :");
		
		Field monthField = new Field();
		monthField.setContent(month.getValue());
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
	
	@Override
	public void beforeSave() {
		super.beforeSave();
		// Produces titles such as "<year>.03" for month 3 and "<year>.11" for month 11. The
		// padding makes sorting the titles as text match calendar order, so without it month 10
		// would sort before month 9.
		document.title.setValue(document.getProperty("year").getValueAsText() + "." + (document.getProperty("month").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("month").getValueAsText());
	}
	
	@Override
	public void afterSave() {
		
		Query accountStateQuery = new Query();
		accountStateQuery.addForm("AccountState");
		// Sorting by title in descending order, limited to the first row, returns the latest year
		// and month of this account, relying on the padded titles built in beforeSave.
		accountStateQuery.setSortingTitleDesc();
		accountStateQuery.setParent(this.document.parent.getValue());
		accountStateQuery.setLimit("0,1");
		
		ArrayList<Document> documents = accountStateQuery.getDocuments();
		if (documents.size() == 1) {
		
			Document accountState = documents.get(0);
			Document account = Document.loadById(this.document.parent.getValue(), true);
			
			if (account != null) {
				
				((PropertyDouble)account.getProperty("balance")).setValue(((PropertyDouble)accountState.getProperty("balance")).getValue());
				account.save(true);
				
				Query accountPlansQuery = new Query();
				accountPlansQuery.addForm("AccountPlan");
				accountPlansQuery.setParent(account.id.getValue());
				
				for (Document accountPlan : accountPlansQuery.getDocuments()) {
					// Each plan is recalculated after the account save above, because recalculate
					// loads the parent account by id to read its balance.
					FormAccountPlan.recalculate(accountPlan);
					accountPlan.save(true);
				}
			}
		}
		
		// The parent's afterSave runs only after the account and plans have been updated.
		super.afterSave();
	}
}

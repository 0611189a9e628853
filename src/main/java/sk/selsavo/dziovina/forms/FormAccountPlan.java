/*
 * Lets the user build a savings projection for one account and stores its final balance. The
 * plan's parent is picked from a dialog listing every "Account" document, and picking one copies
 * that account's title and description onto the plan. The screen then draws one row per year from
 * the start year to the finish year. Each row starts from the account's balance, adds the yearly
 * income and then applies the yearly interest percentage. recalculate repeats the same arithmetic
 * without drawing anything. It runs before each save and is also called by FormAccountState
 * whenever an account's balance changes.
 */
package sk.selsavo.dziovina.forms;

import java.util.Calendar;

import sk.selsavo.dziovina.R;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.Query;
import sk.selsavo.framework.basics.properties.PropertyDouble;
import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Dialog;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.Scroller;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.components.Text;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;
import sk.selsavo.framework.helpers.Formatter;
import sk.selsavo.framework.helpers.Helper;

public class FormAccountPlan extends Form {

	@Override
	public void defineContentScreen() {
		
		Expression description = new Expression();
		description.setSlovak("plán konta...");
		description.setEnglish("account plan...");
		
		setDescription(description.getValue());
		// FormAccountState.afterSave queries documents by this name, "AccountPlan", to find the
		// plans it must recalculate.
		setName("AccountPlan");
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
		headLine.setSlovak("informácie o pláne konta");
		headLine.setEnglish("informations about account plan");
		
		SubHeadline subHeadline = new SubHeadline();
		subHeadline.setContent(headLine.getValue());
		body.addChildren(subHeadline);
		
		Expression account = new Expression();
		account.setSlovak("Konto :");
		account.setEnglish("Account :");
		
		Text accountText = new Text();
		accountText.setContent(account.getValue());
		accountText.setHasMargin(false);
		body.addChildren(accountText);
		
		Expression parentExpression = new Expression();
		parentExpression.setEnglish("no account");
		parentExpression.setSlovak("žiadne konto");
		// When no account loads for the plan's parent id, the link keeps its "no account" text and
		// gets no sub content.
		Document parent = Document.loadById(this.document.parent.getValue(), true);
		if (parent != null) {
			parentExpression.setEnglish(parent.title.getValue());
			parentExpression.setSlovak(parent.title.getValue());
		}
		
		// Declared final because the account-choice commands inside the dialog update its text
		// after a pick.
		final Link linkParent = new Link();
		linkParent.setContent(parentExpression.getValue());
		if (parent != null) linkParent.setSubContent(parent.description.getValue());
		linkParent.setImageId(R.drawable.icon_moneybox);
		linkParent.setCommand(new Command() {
			
			@Override
			public void execute() {
				
				// When the plan is read-only, tapping the account link does nothing, so the parent
				// can only be changed in edit mode.
				if (FormAccountPlan.this.editable == false) return;
				
				Dialog dialog = new Dialog() {
					
					@Override
					public void defineContent() {
						super.defineContent();
						
						SubHeadline dialogSubHeadline = new SubHeadline();
						Expression headLine = new Expression();
						headLine.setSlovak("výber konta");
						headLine.setEnglish("account selection");
						dialogSubHeadline.setContent(headLine.getValue());
						this.addChildren(dialogSubHeadline);
						
						Scroller dialogScroller = new Scroller();
						this.addChildren(dialogScroller);
						
						Query accountsQuery = new Query();
						// Every document saved by FormAccount becomes one entry in the dialog's
						// scroller, showing its title and description.
						accountsQuery.addForm("Account");
						
						for (final Document account : accountsQuery.getDocuments()) {
							
							Link link = new Link();
							link.setContent(account.title.getValue());
							link.setSubContent(account.description.getValue());
							link.setImageId(R.drawable.icon_moneybox);
							link.setCommand(new Command() {
								
								@Override
								public void execute() {
									
									// Choosing an account sets the plan's parent and copies the
									// account's title and description, so the plan is listed under
									// the account's name. The parent link is updated here too, so
									// it shows the choice, before the dialog closes.
									FormAccountPlan.this.document.parent.setValue(account.id.getValue());
									FormAccountPlan.this.document.title.setValue(account.title.getValue());
									FormAccountPlan.this.document.description.setValue(account.description.getValue());
									
									linkParent.setContent(account.title.getValue());
									linkParent.setSubContent(account.description.getValue());
									Dialog.hide();
								}
							});
							dialogScroller.addChildren(link);
							
						}
					}
				};
				dialog.show();
			}
		});
		body.addChildren(linkParent);
		
		Calendar calendar = Calendar.getInstance();
		
		Expression fromExpression = new Expression();
		fromExpression.setSlovak("Začiatočný rok :");
		fromExpression.setEnglish("Start year :");
		
		Field fromField = new Field();
		// The start year is computed and defaults to the current year, and recalculate resets it
		// to the current year on every save, so projections always begin now.
		fromField.setComputed(true);
		fromField.setContent(fromExpression.getValue());
		fromField.setValue(new PropertyInt("from", Calendar.getInstance().get(Calendar.YEAR)));
		body.addChildren(fromField);
		
		Expression toExpression = new Expression();
		toExpression.setSlovak("Koncový rok :");
		toExpression.setEnglish("Finish year :");
		
		Field toField = new Field();
		toField.setContent(toExpression.getValue());
		toField.setValue(new PropertyInt("to", Calendar.getInstance().get(Calendar.YEAR)));
		body.addChildren(toField);
		
		Expression incomeExpression = new Expression();
		incomeExpression.setSlovak("Ročný príspevok :");
		incomeExpression.setEnglish("Year income :");
		
		Field incomeField = new Field();
		incomeField.setContent(incomeExpression.getValue());
		incomeField.setValue(new PropertyDouble("income"));
		body.addChildren(incomeField);
		
		Expression interestExpression = new Expression();
		interestExpression.setSlovak("Ročný úrok :");
		interestExpression.setEnglish("Year interest :");
		
		Field interestField = new Field();
		interestField.setContent(interestExpression.getValue());
		interestField.setValue(new PropertyDouble("interest"));
		body.addChildren(interestField);
		
		Expression balance = new Expression();
		balance.setSlovak("Koncový stav konta :");
		balance.setEnglish("Finish account state :");
		
		Field balanceField = new Field();
		balanceField.setContent(balance.getValue());
		balanceField.setComputed(true);
		// Read-only final result, written by recalculate as the rounded value reached at the
		// finish year.
		balanceField.setValue(new PropertyDouble("balance"));
		body.addChildren(balanceField);
		
		Expression plan = new Expression();
		plan.setSlovak("budúcnosť konta");
		plan.setEnglish("future of account");
		
		SubHeadline planSubHeadline = new SubHeadline();
		planSubHeadline.setContent(plan.getValue());
		body.addChildren(planSubHeadline);
		
		// Draws the projection rows, showing each year's value before that year's income and
		// interest are applied. Example: with a balance of 1000, an income of 100, an interest of
		// 5 and a finish year two after the start, the rows read 1000, then (1000+100)*1.05 =
		// 1155, then (1155+100)*1.05 = 1317.75.
		try {

			int year = ((PropertyInt)this.document.getProperty("from")).getValue();
			// The start value comes from the parent account, not from the plan's own "balance",
			// which holds the final result. If no parent loaded or a property is missing, the
			// exception is caught and printed and no further rows are drawn.
			double value = ((PropertyDouble)parent.getProperty("balance")).getValue();

			while (year < ((PropertyInt)this.document.getProperty("to")).getValue()) {
				Link link = new Link();
				link.setContent("" + year);
				link.setImageId(R.drawable.icon_report);
				link.setValue(Formatter.getValueAsMoney(value));
				body.addChildren(link);
				
				value += ((PropertyDouble)this.document.getProperty("income")).getValue();
				value *= 1 + ((PropertyDouble)this.document.getProperty("interest")).getValue() / 100;
				year++;
			}
			
			// The closing row shows the value at the finish year. If the finish year is not after
			// the start year, it is the only row and shows the starting balance unchanged.
			Link link = new Link();
			link.setContent("" + year);
			link.setImageId(R.drawable.icon_report);
			link.setValue(Formatter.getValueAsMoney(value));
			body.addChildren(link);
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
		
	}
	
	@Override
	public void beforeSave() {
		super.beforeSave();
		// Recalculating before the save makes the stored balance and start year match the inputs
		// as they are at save time.
		recalculate(document);
	}
	
	/**
	 * Computes the final balance of the plan from the account balance, yearly income and interest.
	 */
	public static void recalculate(Document document) {
		
		Document parent = Document.loadById(document.parent.getValue(), true);
		if (parent != null) {
			// The plan's "balance" briefly holds the account's balance as the starting point, and
			// the final result overwrites it at the end.
			document.setProperty(parent.getProperty("balance"));
		}
		
		Calendar calendar = Calendar.getInstance();
		
		((PropertyInt)document.getProperty("from")).setValue(Calendar.getInstance().get(Calendar.YEAR));

		// "from" has just been reset to the current year, so the number of compounding steps is
		// the finish year minus the current year, or none if that is not positive.
		int year = ((PropertyInt)document.getProperty("from")).getValue();
		// Without a parent account the projection starts from 0, so only income and interest build
		// up.
		double value = parent != null ? ((PropertyDouble)document.getProperty("balance")).getValue() : 0;

		// Same arithmetic as the on-screen loop, with income added before interest each year. The
		// example there ends at 1317.75, which is then passed through Helper.round before it is
		// stored.
		while (year < ((PropertyInt)document.getProperty("to")).getValue()) {
			
			value += ((PropertyDouble)document.getProperty("income")).getValue();
			value *= 1 + ((PropertyDouble)document.getProperty("interest")).getValue() / 100;
			year++;
		}
		
		((PropertyDouble)document.getProperty("balance")).setValue(Helper.round(value));
	}
	
}

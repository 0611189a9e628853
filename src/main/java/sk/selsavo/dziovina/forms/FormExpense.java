/*
 * Defines the private "Expense" form, which ties an expense to a merchant and a budget item and
 * records its name, date and amount. defineContent builds two tappable links. Each one opens a
 * Dialog listing the documents of one form, "Merchant" or "BudgetItem". Picking an entry writes
 * its id into the expense (the "merchant" property or the parent field), copies its title and
 * description, and relabels the link in place. The date fields start at today, beforeSave rebuilds
 * the title from them, and defineActions adds a shortcut for creating a merchant when a user
 * profile exists.
 */
package sk.selsavo.dziovina.forms;

import java.util.Calendar;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.Query;
import sk.selsavo.framework.basics.properties.PropertyDouble;
import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.components.Action;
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

public class FormExpense extends Form {
	public void defineContentScreen() {
		Expression expression = new Expression();
		expression.setSlovak("výdavok...");
		expression.setEnglish("expense...");
		String description = expression.getValue();
		setDescription(description);
		String name = "Expense";
		setName(name);
		setPersonal(DOCUMENT_TYPE_PRIVATE);
		setAccessibilityVisible(false);
		super.defineContentScreen();
	}
	public void defineContent() {
		super.defineContent();
		Container body = this.body;
		ActionBar actionBar = this.actionBar;
		Expression expression = new Expression();
		expression.setSlovak("informácie o výdavku");
		expression.setEnglish("informations about expense");
		SubHeadline component = new SubHeadline();
		component.setContent(expression.getValue());
		body.addChildren(component);
		expression = new Expression();
		expression.setSlovak("Obchodník :");
		expression.setEnglish("Merchant :");
		Text text = new Text();
		text.setContent(expression.getValue());
		text.setHasMargin(false);
		body.addChildren(text);
		expression = new Expression();
		expression.setEnglish("no merchant");
		expression.setSlovak("žiadny obchodník");
		boolean load = true;
		String value = null;
		// The merchant's id is kept as text in the "merchant" property. When the document has
		// none, an empty one is added so the selection command below can cast and set it without
		// finding null. In that case value stays null and is still passed to loadById.
		if (this.document.getProperty("merchant") != null) {
			value = ((PropertyText) this.document.getProperty("merchant")).getValue();
		}
		else {
			this.document.setProperty(new PropertyText("merchant"));
		}
		Document document = Document.loadById(value, load);
		// Only a loaded merchant replaces the "no merchant" label, using its title for both
		// languages, and supplies the link's second line.
		if (document != null) {
			expression.setEnglish(document.title.getValue());
			expression.setSlovak(document.title.getValue());
		}
		// Declared final so the selection command inside the dialog can relabel this same link
		// after a choice.
		final Link linkParent = new Link();
		linkParent.setContent(expression.getValue());
		if (document != null) {
			linkParent.setSubContent(document.description.getValue());
		}
		linkParent.setImageId(R.drawable.icon_basket);
		linkParent.setCommand(new Command() {
			public void execute() {
				// While the form is not editable, a tap does nothing, so the merchant can be
				// changed only in edit mode.
				if (editable == false) {
					return;
				}
				// Each tap builds a new Dialog, and its content runs a fresh query, so merchants
				// added since the last tap are listed.
				Dialog dialog = new Dialog() {
					public void defineContent() {
						super.defineContent();
						SubHeadline subHeadline = new SubHeadline();
						Expression expression = new Expression();
						expression.setSlovak("výber obchodníka");
						expression.setEnglish("merchant selection");
						subHeadline.setContent(expression.getValue());
						addChildren(subHeadline);
						Scroller scroller = new Scroller();
						addChildren(scroller);
						Query query = new Query();
						query.addForm("Merchant");
						// Every Merchant document returned by the query becomes one link; an empty
						// result leaves only the headline in the dialog.
						for(final Document merchant : query.getDocuments()) {
							Link link = new Link();
							link.setContent(merchant.title.getValue());
							link.setSubContent(merchant.description.getValue());
							link.setImageId(R.drawable.icon_basket);
							link.setCommand(new Command() {
								public void execute() {
									((PropertyText) FormExpense.this.document.getProperty("merchant")).setValue(merchant.id.getValue());
									FormExpense.this.document.setProperty(new PropertyText("merchantName", merchant.title.getValue()));
									FormExpense.this.document.title.setValue(merchant.title.getValue());
									FormExpense.this.document.description.setValue(merchant.description.getValue());
									linkParent.setContent(merchant.title.getValue());
									linkParent.setSubContent(merchant.description.getValue());
									Dialog.hide();
								}
							});
							scroller.addChildren(link);
						}
					}
				};
				dialog.show();
			}
		});
		body.addChildren(linkParent);
		expression = new Expression();
		expression.setSlovak("Položka rozpočtu :");
		expression.setEnglish("Budget item :");
		text = new Text();
		text.setContent(expression.getValue());
		text.setHasMargin(false);
		body.addChildren(text);
		expression = new Expression();
		expression.setEnglish("no budget item");
		expression.setSlovak("žiadna položka rozpočtu");
		// The budget item is the expense's parent. Its id lives in document.parent rather than in
		// a named property, and it follows the same load-then-label steps as the merchant.
		Document budgetItem = Document.loadById(this.document.parent.getValue(), true);
		if (budgetItem != null) {
			expression.setEnglish(budgetItem.title.getValue());
			expression.setSlovak(budgetItem.title.getValue());
		}
		final Link linkBudgetItem = new Link();
		linkBudgetItem.setContent(expression.getValue());
		if (budgetItem != null) {
			linkBudgetItem.setSubContent(budgetItem.description.getValue());
		}
		linkBudgetItem.setImageId(R.drawable.icon_transaction);
		linkBudgetItem.setCommand(new Command() {
			public void execute() {
				if (editable == false) {
					return;
				}
				Dialog dialog = new Dialog() {
					public void defineContent() {
						super.defineContent();
						SubHeadline subHeadline = new SubHeadline();
						Expression expression = new Expression();
						expression.setSlovak("výber položky rozpočtu");
						expression.setEnglish("budget item selection");
						subHeadline.setContent(expression.getValue());
						addChildren(subHeadline);
						Scroller scroller = new Scroller();
						addChildren(scroller);
						Query query = new Query();
						query.addForm("BudgetItem");
						// Each BudgetItem document becomes one link; the loop variable holds a
						// budget item despite its name.
						for(final Document merchant : query.getDocuments()) {
							Link link = new Link();
							link.setContent(merchant.title.getValue());
							link.setSubContent(merchant.description.getValue());
							link.setImageId(R.drawable.icon_transaction);
							link.setCommand(new Command() {
								public void execute() {
									// Picking an entry puts the expense under that budget item and
									// records its title as "budgetItemName". Like the merchant
									// choice, it also overwrites the title and description, so
									// whichever of the two choices was made last sets the
									// description.
									FormExpense.this.document.parent.setValue(merchant.id.getValue());
									FormExpense.this.document.setProperty(new PropertyText("budgetItemName", merchant.title.getValue()));
									FormExpense.this.document.title.setValue(merchant.title.getValue());
									FormExpense.this.document.description.setValue(merchant.description.getValue());
									linkBudgetItem.setContent(merchant.title.getValue());
									linkBudgetItem.setSubContent(merchant.description.getValue());
									Dialog.hide();
								}
							});
							scroller.addChildren(link);
						}
					}
				};
				dialog.show();
			}
		});
		body.addChildren(linkBudgetItem);
		Calendar today = Calendar.getInstance();
		expression = new Expression();
		expression.setSlovak("Názov :");
		expression.setEnglish("Name :");
		Field field = new Field();
		field.setType(Field.TYPE_DESCRIPTION);
		field.setContent(expression.getValue());
		field.setValue(new PropertyText("name"));
		body.addChildren(field);
		expression = new Expression();
		expression.setSlovak("Deň :");
		expression.setEnglish("Day :");
		field = new Field();
		field.setContent(expression.getValue());
		field.setValue(new PropertyInt("day", today.get(Calendar.DAY_OF_MONTH)));
		body.addChildren(field);
		expression = new Expression();
		expression.setSlovak("Mesiac :");
		expression.setEnglish("Month :");
		field = new Field();
		field.setContent(expression.getValue());
		// Calendar.MONTH is zero-based, hence the +1.
		field.setValue(new PropertyInt("month", today.get(Calendar.MONTH)+1));
		body.addChildren(field);
		expression = new Expression();
		expression.setSlovak("Rok :");
		expression.setEnglish("Year :");
		field = new Field();
		field.setContent(expression.getValue());
		field.setValue(new PropertyInt("year", today.get(Calendar.YEAR)));
		body.addChildren(field);
		expression = new Expression();
		expression.setSlovak("Suma :");
		expression.setEnglish("Balance :");
		field = new Field();
		field.setContent(expression.getValue());
		// The amount is stored as a double under "balance" and is created without a starting
		// value.
		field.setValue(new PropertyDouble("balance"));
		body.addChildren(field);
	}
	public void beforeSave() {
		super.beforeSave();
		// Same year.MM.DD title as the other dated forms; a title copied from a merchant or budget
		// item is discarded at this point.
		document.title.setValue(
				document.getProperty("year").getValueAsText() + "."
			+	(document.getProperty("month").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("month").getValueAsText() + "."
			+ (document.getProperty("day").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("day").getValueAsText()
		);
	}
	public void defineActions() {
		super.defineActions();
		// The merchant shortcut appears only when ActivityDziovina returns a user profile.
		if (ActivityDziovina.getUserProfile() != null) {
			Action action = new Action();
			Expression expression = new Expression();
			expression.setSlovak("Obchodník");
			expression.setEnglish("Merchant");
			action.setContent(expression.getValue());
			action.setImageId(R.drawable.icon_new);
			action.setCommand(new Command() {
				public void execute() {
					// Opens a fresh FormMerchant in edit mode through showAndRemember.
					FormMerchant merchant = new FormMerchant();
					merchant.setEditable(true);
					merchant.showAndRemember();
				}
			});
			actionBar.addChildren(action);
		}		
	}
}

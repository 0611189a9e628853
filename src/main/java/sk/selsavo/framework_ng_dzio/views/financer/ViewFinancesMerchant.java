/*
 * Lists one merchant's expenses, customer payments and, for a super admin, payments, grouped under
 * year and month headers with subtotals, a grand total and an average per month. The constructor
 * stores the merchant id before it builds the query. defineContent and defineContentScreen reset
 * the grouping and totals, and newEditor forces fresh headers. onRowDisplay updates all of that
 * shared state row by row, giving each row a date line, its balance, a label and a command that
 * opens the matching form on that document.
 */
package sk.selsavo.framework_ng_dzio.views.financer;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyDouble;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_sde.helpers.Formatter;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.FormPayment;
import sk.selsavo.framework_ng_dzio.forms.financer.FormExpense;
import sk.selsavo.framework_ng_dzio.forms.financer.FormIncome;
import sk.selsavo.framework_ng_dzio.forms.financer.FormWage;
import sk.selsavo.framework_ng_dzio.forms.timer.FormPaymentCustomer;

public class ViewFinancesMerchant extends View {
	private int year;
	private int month;
	private double months;

	/**
	 * Matched against each document's merchant property in the query filter.
	 */
	private String parentId;

	private Link linkTogether = null;
	private Link linkMonth = null;
	private Link linkYear = null;

	private double sumMonth;
	private double sum;
	/**
	 * sumYear restarts at every year header, sumMonth at every month header, and sum runs across
	 * the whole pass.
	 */
	private double sumYear;

	public ViewFinancesMerchant(String parentId_) {
		parentId = parentId_;

		this.form = "Income";

		Expression expression = new Expression();
		expression.setSlovak("zoznam príjmov a výdavkov");
		expression.setEnglish("list of incomes and expenses");
		this.content = expression.getValue();

		formClass = FormIncome.class;
		iconId = R.drawable.icon_plus;

		// Must come after parentId is stored, because the merchant filter built here reads it.
		defineQuery();
	}

	@Override
	public void defineQuery() {
		super.defineQuery();

		this.query.setSortingTitleDesc();
		this.query.addPropertyFilter(new PropertyText("merchant", this.parentId));

		this.query.addForm("Expense");

		if (ForActivity.isCurrentUserSuperAdmin()) {
			this.query.addForm("Payment");
		}

		this.query.addForm("PaymentCustomer");
	}

	@Override
	public void defineContentScreen() {
		super.defineContentScreen();
		// Only the totals and the month count restart here; year, month and the summary link are
		// cleared in defineContent.
		this.sum = 0;
		this.sumMonth = 0;
		this.months = 0;
	}

	@Override
	public void defineContent() {
		// With year and month at 0, the first row whose year and month are not 0 opens new headers
		// of both kinds.
		this.year = 0;
		this.month = 0;
		this.linkTogether = null;

		super.defineContent();
	}

	@Override
	protected void newEditor() {
		super.newEditor();
		this.linkTogether = null;
		// -1 forces new year and month headers for the next row, and the null linkTogether makes
		// it add a new summary row.
		this.year = -1;
		this.month = -1;
	}

	@Override
	public boolean onRowDisplay(final Link link, final Document document) {
		super.onRowDisplay(link, document);

		if (this.linkTogether == null) {
			Expression expression = new Expression();
			expression.setEnglish("Together :");
			expression.setSlovak("Spolu :");
			this.linkTogether = new Link();
			this.linkTogether.setBackgroundId(R.drawable.bubble_blue);
			this.linkTogether.setContent(expression.getValue());
			this.linkTogether.setImageId(R.drawable.icon_folder);
			// Added to body by the first row after a reset, so it sits above the first year
			// header.
			body.addChildren(this.linkTogether);
		}

		// Rows must arrive grouped by year. A new year restarts sumYear and the month, so its first
		// row opens a month header of its own.
		if (this.year != ((PropertyInt) document.getProperty("year")).getValue()) {
			this.year = ((PropertyInt) document.getProperty("year")).getValue();
			this.linkYear = new Link();
			this.linkYear.setImageId(R.drawable.icon_folder);
			this.linkYear.setContent("" + this.year);
			this.linkYear.setBackgroundId(R.drawable.bubble_green);
			body.addChildren(this.linkYear);
			this.sumYear = 0;
			this.month = 0;
		}

		// months counts month headers across all years. Example: December +100 in one year and
		// January -40 in the next gives months 2 and sum 60, so the average is 30.
		if (this.month != ((PropertyInt) document.getProperty("month")).getValue()) {
			this.month = ((PropertyInt) document.getProperty("month")).getValue();

			this.linkMonth = new Link();
			this.linkMonth.setImageId(R.drawable.icon_folder);
			this.linkMonth.setContent(Helper.getMonthDescription(this.month));
			this.linkMonth.setBackgroundId(R.drawable.bubble_green);
			body.addChildren(this.linkMonth);
			this.sumMonth = 0;
			this.months++;
		}

		// display content
		link.setSubContent(document.getProperty("day").getValueAsText() + "." + document.getProperty("month").getValueAsText() + "."
				+ document.getProperty("year").getValueAsText());

		link.setValue(Formatter.getValueAsMoney(((PropertyDouble) document.getProperty("balance")).getValue()));

		// Income, Payment, PaymentCustomer and the expense branch change sumYear. Wage changes
		// only sum and sumMonth.
		if (document.form.getValue().equals("Income")) {
			link.setContent(document.getProperty("name").getValueAsText());

			this.sum += ((PropertyDouble) document.getProperty("balance")).getValue();

			this.sumMonth += ((PropertyDouble) document.getProperty("balance")).getValue();

			this.sumYear += ((PropertyDouble) document.getProperty("balance")).getValue();
		} else if (document.form.getValue().equals("Payment")) {
			// Payment rows add their balance whatever their direction; no direction check is made
			// here.
			link.setContent("príspevok na simulátor všetkého od " + document.getProperty("payerName").getValueAsText());

			this.sumYear += ((PropertyDouble) document.getProperty("balance")).getValue();

			this.sum += ((PropertyDouble) document.getProperty("balance")).getValue();

			this.sumMonth += ((PropertyDouble) document.getProperty("balance")).getValue();

			// Tapping the row creates a FormPayment, binds this document and shows it; a failure
			// to create or show it is only printed.
			link.setCommand(new Command() {
				@Override
				public void execute() {
					try {
						Form f = FormPayment.class.newInstance();
						f.setDocument(document);
						f.showAndRemember();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else if (document.form.getValue().equals("PaymentCustomer")) {
			link.setContent("platba od zákazníka " + document.getProperty("payerName").getValueAsText());

			this.sumYear += ((PropertyDouble) document.getProperty("balance")).getValue();

			this.sum += ((PropertyDouble) document.getProperty("balance")).getValue();

			this.sumMonth += ((PropertyDouble) document.getProperty("balance")).getValue();

			link.setCommand(new Command() {
				@Override
				public void execute() {
					try {
						Form f = FormPaymentCustomer.class.newInstance();
						f.setDocument(document);
						f.showAndRemember();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else if (document.form.getValue().equals("Wage")) {
			link.setContent("mzda " + document.getProperty("name").getValueAsText());

			this.sum += ((PropertyDouble) document.getProperty("balance")).getValue();

			this.sumMonth += ((PropertyDouble) document.getProperty("balance")).getValue();

			link.setCommand(new Command() {
				@Override
				public void execute() {
					try {
						Form f = FormWage.class.newInstance();
						f.setDocument(document);
						f.showAndRemember();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			// Label is the budget item name or nothing, a dash, the name, then the merchant name
			// in parentheses.
			link.setContent((document.getProperty("budgetItemName") == null ? "" : document.getProperty("budgetItemName").getValueAsText()) + " - " + document.getProperty("name").getValueAsText() + " (" + document.getProperty("merchantName").getValueAsText()
					+ ")");

			this.sum -= ((PropertyDouble) document.getProperty("balance")).getValue();

			this.sumMonth -= ((PropertyDouble) document.getProperty("balance")).getValue();

			this.sumYear -= ((PropertyDouble) document.getProperty("balance")).getValue();

			// Only subtracted rows get the minus icon.
			link.setImageId(R.drawable.icon_minus);

			link.setCommand(new Command() {
				@Override
				public void execute() {
					try {
						Form f = FormExpense.class.newInstance();
						f.setDocument(document);
						f.showAndRemember();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		}
		// Every row gets the red background, whatever its form.
		link.setBackgroundId(R.drawable.bubble_red);

		// Only the current month and year headers are refreshed, so each keeps the total of its
		// own rows.
		this.linkMonth.setValue(Formatter.getValueAsMoney(this.sumMonth));

		this.linkYear.setValue(Formatter.getValueAsMoney(this.sumYear));

		double average;
		if (this.months != 0) {
			average = this.sum / this.months;
		} else
			average = 0;

		Expression expression = new Expression();
		expression.setEnglish("Average : ");
		expression.setSlovak("Priemer : ");
		this.linkTogether.setSubContent(expression.getValue() + Formatter.getValueAsMoney(average));

		this.linkTogether.setValue(Formatter.getValueAsMoney(this.sum));

		return true;
	}

}

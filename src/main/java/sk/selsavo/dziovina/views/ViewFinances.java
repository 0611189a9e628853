/*
 * Lists one year of finance documents as rows grouped by month, with running totals. The
 * constructor picks the year and builds the query. defineQuery limits the query to that year and
 * adds expense, wage, customer-payment and, for super admins, payment forms to the base income
 * form. defineContentScreen and defineContent reset the totals and grouping state before a
 * listing; onRowDisplay then runs per document, adds a summary link and month headers, and adds or
 * subtracts each balance. The year actions change the year, reset that state and call show() to
 * rebuild the list.
 */
package sk.selsavo.dziovina.views;

import java.util.Calendar;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormExpense;
import sk.selsavo.dziovina.forms.FormIncome;
import sk.selsavo.dziovina.forms.FormPayment;
import sk.selsavo.dziovina.forms.FormPaymentCustomer;
import sk.selsavo.dziovina.forms.FormWage;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyDouble;
import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;
import sk.selsavo.framework.helpers.Formatter;
import sk.selsavo.framework.helpers.Helper;

public class ViewFinances extends View {

	/**
	 * Year that is shown and filtered on; the previous and next year actions move it by one.
	 */
	private int year;
	/**
	 * Month of the previous row; 0 means no month header exists yet, so the next row opens one.
	 */
	private int month;

	/**
	 * Signed running total of every row so far: Income, Payment, PaymentCustomer and Wage rows add
	 * to it, and all other forms subtract from it.
	 */
	private double sum;
	private double sumMonth;
	/**
	 * Number of month headers created, used as the divisor for the average.
	 */
	private double months;
	/**
	 * Summary link created by the first row and updated after every row; it is null until the
	 * first row.
	 */
	private Link linkTogether = null;
	/**
	 * Header link of the current month group; its value shows that month's running total.
	 */
	private Link linkMonth = null;

	/**
	 * While year is still 0, falls back to the current calendar year, then builds a title that
	 * includes the year and defines the query so the view can load.
	 */
	public ViewFinances() {
		if (this.year == 0)
			this.year = Calendar.getInstance().get(Calendar.YEAR);

		this.form = "Income";

		Expression exp = new Expression();
		exp.setSlovak("zoznam príjmov a výdavkov " + this.year);
		exp.setEnglish("list of incomes and expenses " + this.year);
		this.content = exp.getValue();

		this.formClass = FormIncome.class;
		this.iconId = R.drawable.icon_plus;

		defineQuery();
	}

	/**
	 * Rebuilds the query from the base definition, filters on the year property equal to year, and
	 * sorts titles in descending order. The Payment form is queried only when the current user is
	 * a super admin, so other users never get those rows.
	 */
	public void defineQuery() {
		super.defineQuery();

		query.addPropertyFilter(new PropertyInt("year", this.year));
		query.setSortingTitleDesc();

		query.addForm("Expense");
		if (ActivityDziovina.isCurrentUserSuperAdmin())
			query.addForm("Payment");
		query.addForm("Wage");
		query.addForm("PaymentCustomer");
	}

	/**
	 * Zeroes the totals after the base screen is defined, so a rebuilt screen does not carry sums
	 * over from the previous listing.
	 */
	public void defineContentScreen() {
		Expression exp = new Expression();
		exp.setSlovak("príjmy a výdavky...");
		exp.setEnglish("incomes and expenses...");
		super.setDescription(exp.getValue());

		super.defineContentScreen();

		sum = 0;
		sumMonth = 0;
		months = 0;
	}

	/**
	 * The Income and Expense creation actions are added only when a user profile exists. The year
	 * actions are added in every case, labelled with the neighbouring years computed at the time
	 * the actions are defined.
	 */
	public void defineActions() {
		super.defineActions();

		if (ActivityDziovina.getUserProfile() != null) {
			Action actionIncome = new Action();
			Expression expIncome = new Expression();
			expIncome.setSlovak("Príjem");
			expIncome.setEnglish("Income");
			actionIncome.setContent(expIncome.getValue());
			actionIncome.setImageId(R.drawable.icon_new);
			actionIncome.setCommand(new Command() {
				@Override
				public void execute() {
					FormIncome form = new FormIncome();
					form.setEditable(true);
					form.showAndRemember();
				}
			});
			actionBar.addChildren(actionIncome);

			Action actionExpense = new Action();
			Expression expExpense = new Expression();
			expExpense.setSlovak("Výdavok");
			expExpense.setEnglish("Expense");
			actionExpense.setContent(expExpense.getValue());
			actionExpense.setImageId(R.drawable.icon_new);
			actionExpense.setCommand(new Command() {
				@Override
				public void execute() {
					FormExpense form = new FormExpense();
					form.setEditable(true);
					form.showAndRemember();
				}
			});
			actionBar.addChildren(actionExpense);
		}

		Action previousYear = new Action();
		previousYear.setContent("" + (this.year - 1));
		previousYear.setImageId(R.drawable.icon_calendar);
		previousYear.setCommand(new Command() {
			@Override
			public void execute() {
				// Resets month, startFrom and every total before reloading; without this, the new
				// year's rows would continue the old year's month grouping and sums.
				ViewFinances.this.year--;
				ViewFinances.this.month = 0;
				ViewFinances.this.startFrom = 0;
				sum = 0;
				sumMonth = 0;
				months = 0;

				Expression exp = new Expression();
				exp.setSlovak("zoznam príjmov a výdavkov " + year);
				exp.setEnglish("list of incomes and expenses " + year);
				ViewFinances.this.content = exp.getValue();
				defineQuery();

				query.addPropertyFilter(new PropertyInt("year", year));
				query.setSortingTitleDesc();

				// show() reloads the view with the new title and query.
				show();
			}
		});
		actionBar.addChildren(previousYear);

		Action nextYear = new Action();
		nextYear.setContent("" + (this.year + 1));
		nextYear.setImageId(R.drawable.icon_calendar);
		nextYear.setCommand(new Command() {
			@Override
			public void execute() {
				// Same reset and reload as the previous-year action, moving one year forward.
				ViewFinances.this.year++;
				ViewFinances.this.month = 0;
				ViewFinances.this.startFrom = 0;
				sum = 0;
				sumMonth = 0;
				months = 0;

				Expression exp = new Expression();
				exp.setSlovak("zoznam príjmov a výdavkov " + year);
				exp.setEnglish("list of incomes and expenses " + year);
				ViewFinances.this.content = exp.getValue();
				defineQuery();

				query.addPropertyFilter(new PropertyInt("year", year));
				query.setSortingTitleDesc();

				show();
			}
		});
		actionBar.addChildren(nextYear);
	}

	/**
	 * Clears month and the summary link so the first row of a new listing creates a fresh summary
	 * link and month header; the totals are zeroed in defineContentScreen instead.
	 */
	public void defineContent() {
		this.month = 0;
		this.linkTogether = null;

		super.defineContent();
	}

	/**
	 * Called for each displayed document. It adds group links to body as needed, fills in the
	 * row's text, date, amount and command, then rewrites the month header and summary values from
	 * the running totals.
	 */
	public boolean onRowDisplay(Link linkDocument, final Document document) {
		// Only the first row after defineContent creates the summary link, so it sits above the
		// first month header.
		if (this.linkTogether == null) {
			Expression exp = new Expression();
			exp.setEnglish("Together :");
			exp.setSlovak("Spolu :");
			this.linkTogether = new Link();
			linkTogether.setBackgroundId(R.drawable.bubble_blue_dark);
			linkTogether.setContent(exp.getValue());
			linkTogether.setImageId(R.drawable.icon_folder);
			body.addChildren(this.linkTogether);
		}

		// A header is added whenever this row's month differs from the previous row's. Rows of one
		// month must therefore be consecutive; a month that appears again later gets a second
		// header and is counted again in months.
		if (this.month != ((PropertyInt) document.getProperty("month")).getValue()) {
			this.month = ((PropertyInt) document.getProperty("month")).getValue();
			this.linkMonth = new Link();
			this.linkMonth.setImageId(R.drawable.icon_folder);
			this.linkMonth.setContent(Helper.getMonthDescription(this.month));
			this.linkMonth.setBackgroundId(R.drawable.bubble_green_dark);
			body.addChildren(this.linkMonth);

			sumMonth = 0;
			months++;
		}

		// Sub-text is the date built from the day, month and year properties as text, joined by
		// dots.
		linkDocument.setSubContent(document.getProperty("day").getValueAsText() + "."
				+ document.getProperty("month").getValueAsText() + "."
				+ document.getProperty("year").getValueAsText());
		linkDocument.setValue(Formatter.getValueAsMoney(((PropertyDouble) document.getProperty("balance")).getValue()));

		// Income, Payment, PaymentCustomer and Wage rows add balance to both totals; any other
		// form falls to the last branch and is subtracted.
		if (document.form.getValue().equals("Income")) {
			linkDocument.setContent(document.getProperty("name").getValueAsText());
			sum += ((PropertyDouble) document.getProperty("balance")).getValue();
			sumMonth += ((PropertyDouble) document.getProperty("balance")).getValue();
		} else if (document.form.getValue().equals("Payment")) {
			linkDocument.setContent("príspevok na simulátor všetkého od " + document.getProperty("payerName").getValueAsText());
			sum += ((PropertyDouble) document.getProperty("balance")).getValue();
			sumMonth += ((PropertyDouble) document.getProperty("balance")).getValue();
			// Tapping opens the payment form on this document; if the form cannot be created, the
			// exception is only printed.
			linkDocument.setCommand(new Command() {
				public void execute() {
					try {
						Form form = (Form) FormPayment.class.newInstance();
						form.setDocument(document);
						form.showAndRemember();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else if (document.form.getValue().equals("PaymentCustomer")) {
			linkDocument.setContent("platba od zákazníka " + document.getProperty("payerName").getValueAsText());
			sum += ((PropertyDouble) document.getProperty("balance")).getValue();
			sumMonth += ((PropertyDouble) document.getProperty("balance")).getValue();
			linkDocument.setCommand(new Command() {
				public void execute() {
					try {
						Form form = (Form) FormPaymentCustomer.class.newInstance();
						form.setDocument(document);
						form.showAndRemember();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else if (document.form.getValue().equals("Wage")) {
			linkDocument.setContent("mzda " + document.getProperty("name").getValueAsText());
			sum += ((PropertyDouble) document.getProperty("balance")).getValue();
			sumMonth += ((PropertyDouble) document.getProperty("balance")).getValue();
			linkDocument.setCommand(new Command() {
				public void execute() {
					try {
						Form form = (Form) FormWage.class.newInstance();
						form.setDocument(document);
						form.showAndRemember();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			// Budget item and merchant are optional. Without either, the text is " - name"; with
			// both, it is "item - name (merchant)".
			linkDocument.setContent(((document.getProperty("budgetItemName") != null) ? document.getProperty("budgetItemName").getValueAsText() : "") + " - "
					+ document.getProperty("name").getValueAsText()
					+ ((document.getProperty("merchantName") != null) ? " (" + document.getProperty("merchantName").getValueAsText() + ")" : ""));
			// For example, with sum 200 and an expense balance of 50, sum becomes 150.
			sum -= ((PropertyDouble) document.getProperty("balance")).getValue();
			sumMonth -= ((PropertyDouble) document.getProperty("balance")).getValue();
			linkDocument.setImageId(R.drawable.icon_minus);
			linkDocument.setCommand(new Command() {
				public void execute() {
					try {
						Form form = (Form) FormExpense.class.newInstance();
						form.setDocument(document);
						form.showAndRemember();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		// Every row gets the same red background, set after the form branches.
		linkDocument.setBackgroundId(R.drawable.bubble_red_dark);

		// The month and summary values are rewritten after every row, so after the last row they
		// hold the final totals.
		linkMonth.setValue(Formatter.getValueAsMoney(sumMonth));

		// Average per month group: a sum of 300 over 3 month headers gives 100. The guard avoids
		// dividing by zero.
		double avg = this.months != 0 ? sum / this.months : 0;
		Expression exp = new Expression();
		exp.setEnglish("Average : ");
		exp.setSlovak("Priemer : ");
		linkTogether.setSubContent(exp.getValue() + Formatter.getValueAsMoney(avg));
		linkTogether.setValue(Formatter.getValueAsMoney(sum));

		return true;
	}
}

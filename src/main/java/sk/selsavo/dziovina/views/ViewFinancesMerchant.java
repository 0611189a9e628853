/*
 * Lists one merchant's finance documents across all years, grouped first by year and then by
 * month, with running totals. The constructor stores the merchant id and builds the query.
 * defineQuery filters on the merchant property and adds expense, customer-payment and, for super
 * admins, payment forms to the base income form. defineContent and defineContentScreen reset the
 * grouping state and totals. onRowDisplay then runs per document, adds year and month headers when
 * they change, and updates the summary link and both current headers.
 */
package sk.selsavo.dziovina.views;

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
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;
import sk.selsavo.framework.helpers.Formatter;
import sk.selsavo.framework.helpers.Helper;

public class ViewFinancesMerchant extends View {

	/**
	 * Merchant id that the query filters on; it is set once in the constructor.
	 */
	private String parentId;

	private int year;
	private int month;

	private double sum;
	private double sumMonth;
	/**
	 * Running total of the current year group; it is reset only when a new year header is created.
	 */
	private double sumYear;
	/**
	 * Month headers created across all years; used as the divisor for the average.
	 */
	private double months;
	private Link linkTogether = null;
	private Link linkMonth = null;
	private Link linkYear = null;

	public ViewFinancesMerchant(String parentId) {
		this.parentId = parentId;
		this.form = "Income";

		Expression exp = new Expression();
		exp.setSlovak("zoznam príjmov a výdavkov");
		exp.setEnglish("list of incomes and expenses");
		this.content = exp.getValue();

		this.formClass = FormIncome.class;
		this.iconId = R.drawable.icon_plus;

		defineQuery();
	}

	/**
	 * No year filter is applied, so all of this merchant's years are listed; Payment rows are
	 * queried only for super admins.
	 */
	public void defineQuery() {
		super.defineQuery();

		query.setSortingTitleDesc();
		query.addPropertyFilter(new PropertyText("merchant", parentId));

		query.addForm("Expense");
		if (ActivityDziovina.isCurrentUserSuperAdmin())
			query.addForm("Payment");
		query.addForm("PaymentCustomer");
	}

	/**
	 * Zeroes sum, sumMonth and months; sumYear is zeroed by the first year header instead.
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
	 * Zeroing year and month forces the first row to open both a year header and a month header,
	 * and clearing linkTogether makes it create a new summary link.
	 */
	public void defineContent() {
		this.year = 0;
		this.month = 0;
		this.linkTogether = null;

		super.defineContent();
	}

	public boolean onRowDisplay(Link linkDocument, final Document document) {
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

		// A year header is added whenever this row's year differs from the previous row's, so rows
		// of one year must be consecutive or that year gets two headers.
		if (this.year != ((PropertyInt) document.getProperty("year")).getValue()) {
			this.year = ((PropertyInt) document.getProperty("year")).getValue();
			this.linkYear = new Link();
			this.linkYear.setImageId(R.drawable.icon_folder);
			this.linkYear.setContent("" + this.year);
			this.linkYear.setBackgroundId(R.drawable.bubble_green_dark);
			body.addChildren(this.linkYear);

			sumYear = 0;
			// a new year always starts a new month group
			this.month = 0;
		}

		// months counts month groups over every year, so the same month in two different years
		// counts twice.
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

		linkDocument.setSubContent(document.getProperty("day").getValueAsText() + "."
				+ document.getProperty("month").getValueAsText() + "."
				+ document.getProperty("year").getValueAsText());
		linkDocument.setValue(Formatter.getValueAsMoney(((PropertyDouble) document.getProperty("balance")).getValue()));

		// Income, Payment, PaymentCustomer and Wage rows add balance to all three totals; other
		// forms subtract it and get the minus icon.
		if (document.form.getValue().equals("Income")) {
			linkDocument.setContent(document.getProperty("name").getValueAsText());
			sum += ((PropertyDouble) document.getProperty("balance")).getValue();
			sumMonth += ((PropertyDouble) document.getProperty("balance")).getValue();
			sumYear += ((PropertyDouble) document.getProperty("balance")).getValue();
		} else if (document.form.getValue().equals("Payment")) {
			linkDocument.setContent("príspevok na simulátor všetkého od " + document.getProperty("payerName").getValueAsText());
			sum += ((PropertyDouble) document.getProperty("balance")).getValue();
			sumMonth += ((PropertyDouble) document.getProperty("balance")).getValue();
			sumYear += ((PropertyDouble) document.getProperty("balance")).getValue();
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
			sumYear += ((PropertyDouble) document.getProperty("balance")).getValue();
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
			sumYear += ((PropertyDouble) document.getProperty("balance")).getValue();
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
			// Expense text is "item - name (merchant)", read from the budgetItemName, name and
			// merchantName properties.
			linkDocument.setContent(document.getProperty("budgetItemName").getValueAsText() + " - " + document.getProperty("name").getValueAsText() + " ("
					+ document.getProperty("merchantName").getValueAsText() + ")");
			sum -= ((PropertyDouble) document.getProperty("balance")).getValue();
			sumMonth -= ((PropertyDouble) document.getProperty("balance")).getValue();
			sumYear -= ((PropertyDouble) document.getProperty("balance")).getValue();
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

		linkDocument.setBackgroundId(R.drawable.bubble_red_dark);

		// The current year and month headers show running totals updated after each row. For
		// example, incomes of 100 and 40 followed by an expense of 30 in one month leave that
		// month at 110.
		linkMonth.setValue(Formatter.getValueAsMoney(sumMonth));
		linkYear.setValue(Formatter.getValueAsMoney(sumYear));

		// Average over every month group of all years, or 0 while no month header exists.
		double avg = this.months != 0 ? sum / this.months : 0;
		Expression exp = new Expression();
		exp.setEnglish("Average : ");
		exp.setSlovak("Priemer : ");
		linkTogether.setSubContent(exp.getValue() + Formatter.getValueAsMoney(avg));
		linkTogether.setValue(Formatter.getValueAsMoney(sum));

		return true;
	}
}

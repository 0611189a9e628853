/*
 * Lists one year's incomes together with expenses, wages, customer payments and, for a super
 * admin, payments, keeping a running total, a per-month subtotal and a monthly average while rows
 * are shown. The instance initializer picks the current calendar year, sets the headline and
 * builds the query. The two year actions shift year, clear the running state, rebuild the query
 * and call show. defineContent and newEditor reset the shared fields that onRowDisplay then
 * updates row by row, so the totals are only right when rows are shown in one pass after a reset.
 */
package sk.selsavo.framework_ng_dzio.views.financer;

import java.util.Calendar;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyBoolean;
import sk.selsavo.framework_ng.basics.properties.PropertyDouble;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_sde.helpers.Formatter;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.components.LinkIncomeExpense;
import sk.selsavo.framework_ng_dzio.forms.financer.FormIncome;

public class ViewFinances extends View {
	private int year;
	private int month;
	/**
	 * Number of month headers opened since the last reset; it is the divisor of the average shown
	 * on linkTogether.
	 */
	private double months;

	/**
	 * Summary row made by the first displayed row and reused by the rest; setting it to null makes
	 * the next row add a new one.
	 */
	private Link linkTogether = null;
	private Link linkMonth = null;

	/**
	 * sumMonth restarts at every month header, while sum runs across the whole pass; onRowDisplay
	 * adds or subtracts each balance from both.
	 */
	private double sumMonth;
	private double sum;

	{
		// During construction year still holds its default 0, so the view starts on the current
		// calendar year.
		if (this.year == 0) {
			Calendar cal = Calendar.getInstance();
			this.year = cal.get(Calendar.YEAR);
		}

		this.form = "Income";
		Expression expression = new Expression();
		expression.setSlovak("Príjmy a výdavky " + this.year);
		expression.setEnglish("Incomes and expenses " + this.year);
		this.setHeadline(expression.getValue());

		formClass = FormIncome.class;
		iconId = R.drawable.icon_plus;

		// categorise enabled for advanced only
		categoriseByEditor = ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED ? true
				: false;

		// The query is built once here, after year is known, because the year filter reads it.
		defineQuery();
	}

	@Override
	public void defineQuery() {
		super.defineQuery();

		this.query.addPropertyFilter(new PropertyInt("year", ViewFinances.this.year));
		this.query.setSortingTitleDesc();

		this.query.addForm("Expense");

		// Payment documents are queried only for a super admin, so for other users they never
		// reach the totals.
		if (ForActivity.isCurrentUserSuperAdmin()) {
			this.query.addForm("Payment");
		}

		this.query.addForm("Wage");
		this.query.addForm("PaymentCustomer");
	}

	@Override
	public void defineActions() {
		super.defineActions();

		Action previousYear = new Action();
		previousYear.setContent("" + (this.year - 1));
		previousYear.setImageId(R.drawable.icon_calendar);
		previousYear.setCommand(new Command() {

			@Override
			public void execute() {
				// Going back a year clears month, the totals and startFrom, so the earlier year is
				// listed and summed from its first row.
				ViewFinances.this.year--;
				ViewFinances.this.month = 0;
				startFrom = 0;
				sum = 0;
				sumMonth = 0;
				months = 0;

				// refresh header
				Expression expression = new Expression();
				expression.setSlovak("Príjmy a výdavky " + ViewFinances.this.year);
				expression.setEnglish("Incomes and expenses " + ViewFinances.this.year);
				ViewFinances.this.setHeadline(expression.getValue());

				defineQuery();
				ViewFinances.this.query.addPropertyFilter(new PropertyInt("year", ViewFinances.this.year));
				ViewFinances.this.query.setSortingTitleDesc();
				// Redraws the view with the new headline and query.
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
				// Same steps as the previous-year action, moving one year forward.
				ViewFinances.this.year++;
				ViewFinances.this.month = 0;
				startFrom = 0;
				sum = 0;
				sumMonth = 0;
				months = 0;

				// refresh header
				Expression expression = new Expression();
				expression.setSlovak("Príjmy a výdavky " + ViewFinances.this.year);
				expression.setEnglish("Incomes and expenses " + ViewFinances.this.year);
				ViewFinances.this.setHeadline(expression.getValue());

				defineQuery();
				ViewFinances.this.query.addPropertyFilter(new PropertyInt("year", ViewFinances.this.year));
				ViewFinances.this.query.setSortingTitleDesc();
				show();
			}
		});
		actionBar.addChildren(nextYear);
	}

	@Override
	public void defineContent() {
		// Resetting here makes every content rebuild start its totals from zero and add a new
		// summary row on its first row.
		this.month = 0;
		this.sum = 0;
		this.sumMonth = 0;
		this.months = 0;
		this.linkTogether = null;

		super.defineContent();
	}

	@Override
	protected void newEditor() {
		super.newEditor();
		// With month at -1, the next row whose month is not -1 opens a new month header, and the
		// null linkTogether makes it add a new summary row.
		this.linkTogether = null;
		this.month = -1;
	}

	@Override
	public boolean onRowDisplay(final Link link, final Document document) {
		super.onRowDisplay(link, document);

		// Only the first row after a reset creates the summary link, so it is placed above the
		// first month header.
		if (this.linkTogether == null) {
			Expression expression = new Expression();
			expression.setEnglish("Together :");
			expression.setSlovak("Spolu :");
			this.linkTogether = new Link();
			this.linkTogether.setBackgroundId(R.drawable.bubble_blue);
			this.linkTogether.setContent(expression.getValue());
			this.linkTogether.setSubContent("");
			this.linkTogether.setImageId(R.drawable.icon_folder);
			currentBody.addChildren(this.linkTogether);
		}

		// A change of month adds a green header, restarts sumMonth and counts one more month; rows
		// must come grouped by month, or a month seen again gets a second header and is counted
		// twice.
		if (this.month != ((PropertyInt) document.getProperty("month")).getValue()) {
			this.month = ((PropertyInt) document.getProperty("month")).getValue();

			this.linkMonth = new Link();
			this.linkMonth.setImageId(R.drawable.icon_folder);
			this.linkMonth.setContent(Helper.getMonthDescription(this.month));
			this.linkMonth.setBackgroundId(R.drawable.bubble_green);
			currentBody.addChildren(this.linkMonth);
			this.sumMonth = 0;
			this.months++;
		}

		// display content
		LinkIncomeExpense item = new LinkIncomeExpense();
		item.setDocument(document);
		this.currentBody.addChildren(item);

		// The form decides the sign. Income, Wage, PaymentCustomer, and Payment with no direction
		// or direction false add the balance. Payment with direction true, and every other form
		// such as Expense, subtract it.
		if (document.form.getValue().equals("Income")) {
			link.setContent(document.getProperty("name").getValueAsText());

			this.sum += ((PropertyDouble) document.getProperty("balance")).getValue();

			this.sumMonth += ((PropertyDouble) document.getProperty("balance")).getValue();
		} else if (document.form.getValue().equals("Payment")
				&& (document.getProperty("direction") == null || (document.getProperty("direction") != null && !((PropertyBoolean) document.getProperty("direction")).getValue()))) {
			Expression expression = new Expression();
			expression.setEnglish("support of creator from ");
			expression.setSlovak("podpora stvoriteľa od ");
			link.setContent(expression.getValue() + document.getProperty("payerName").getValueAsText());

			this.sum += ((PropertyDouble) document.getProperty("balance")).getValue();

			this.sumMonth += ((PropertyDouble) document.getProperty("balance")).getValue();
		} else if (document.form.getValue().equals("Payment") && document.getProperty("direction") != null) {
			if (((PropertyBoolean) document.getProperty("direction")).getValue()) {
				link.setContent("platba z knihy života - " + document.getProperty("payerName").getValueAsText());

				this.sum -= ((PropertyDouble) document.getProperty("balance")).getValue();

				this.sumMonth -= ((PropertyDouble) document.getProperty("balance")).getValue();
			}
		} else if (document.form.getValue().equals("PaymentCustomer")) {
			link.setContent("platba od zákazníka " + document.getProperty("payerName").getValueAsText());

			this.sum += ((PropertyDouble) document.getProperty("balance")).getValue();

			this.sumMonth += ((PropertyDouble) document.getProperty("balance")).getValue();
		} else if (document.form.getValue().equals("Wage")) {
			link.setContent("mzda " + document.getProperty("name").getValueAsText());

			this.sum += ((PropertyDouble) document.getProperty("balance")).getValue();

			this.sumMonth += ((PropertyDouble) document.getProperty("balance")).getValue();
		} else {
			// Label is the budget item name or nothing, a dash, the name, and the merchant in
			// parentheses when one is set, e.g. "Food - Lunch (Shop)".
			link.setContent(((document.getProperty("budgetItemName") != null ? document.getProperty("budgetItemName").getValueAsText() : "") + " - " + document.getProperty("name").getValueAsText())
					+ (document.getProperty("merchantName") != null ? " (" + document.getProperty("merchantName").getValueAsText() + ")" : ""));

			this.sum -= ((PropertyDouble) document.getProperty("balance")).getValue();

			this.sumMonth -= ((PropertyDouble) document.getProperty("balance")).getValue();

		}

		// Only the current month header is refreshed, so each header ends up holding the total of
		// its own rows.
		this.linkMonth.setValue(Formatter.getValueAsMoney(this.sumMonth));

		double average;
		// Example: January +100 and -30, then February +50, gives sum 120 over months 2, so the
		// average is 60; while months is still 0 the average is 0.
		if (this.months != 0) {
			average = this.sum / this.months;
		} else
			average = 0;

		Expression expression = new Expression();
		expression.setEnglish("Average : ");
		expression.setSlovak("Priemer : ");
		this.linkTogether.setSubContent(expression.getValue() + Formatter.getValueAsMoney(average));

		this.linkTogether.setValue(Formatter.getValueAsMoney(this.sum));

		return false;
	}

	/**
	 * Never create directly from action bar.
	 */
	@Override
	public boolean isActionNewDocumentVisible() { return false; }
}

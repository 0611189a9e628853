/*
 * Lists one year's incomes, wages, customer payments and, for a super admin, payments, adding each
 * shown balance to a running total, a per-month subtotal and a monthly average. The initializer
 * takes the current calendar year, sets the headline and the new-document title, and builds the
 * query. The two year actions shift year, clear the running state, rebuild the query and call
 * show. Payments with direction true are dropped before any display or counting.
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

public class ViewIncomes extends View {
	private int year;
	private int month;
	private double months;

	private Link linkTogether = null;
	private Link linkMonth = null;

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
		expression.setSlovak("Príjmy " + this.year);
		expression.setEnglish("Incomes " + this.year);
		this.setHeadline(expression.getValue());

		formClass = FormIncome.class;
		iconId = R.drawable.icon_plus;

		// The new-document action is labelled as an income in the active language.
		Expression actionNewDocumentTitle = new Expression();
		actionNewDocumentTitle.setSlovak("Príjem");
		actionNewDocumentTitle.setEnglish("Income");
		this.setActionNewDocumentTitle(actionNewDocumentTitle.getValue());

		// categorise enabled for advanced only
		categoriseByEditor = ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED ? true
				: false;

		// Built after year is set, because the year filter reads it.
		defineQuery();
	}

	@Override
	public void defineQuery() {
		super.defineQuery();

		this.query.addPropertyFilter(new PropertyInt("year", ViewIncomes.this.year));

		if (ForActivity.isCurrentUserSuperAdmin()) {
			this.query.addForm("Payment");
		}

		this.query.addForm("Wage");
		this.query.addForm("PaymentCustomer");

		this.query.setSortingTitleDesc();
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
				// Clears month, the totals and startFrom, so the earlier year is listed and summed
				// from its first row.
				ViewIncomes.this.year--;
				ViewIncomes.this.month = 0;
				startFrom = 0;
				sum = 0;
				sumMonth = 0;
				months = 0;

				// refresh header
				Expression expression = new Expression();
				expression.setSlovak("Príjmy " + ViewIncomes.this.year);
				expression.setEnglish("Incomes " + ViewIncomes.this.year);
				ViewIncomes.this.setHeadline(expression.getValue());

				defineQuery();
				ViewIncomes.this.query.addPropertyFilter(new PropertyInt("year", ViewIncomes.this.year));
				ViewIncomes.this.query.setSortingTitleDesc();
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
				ViewIncomes.this.year++;
				ViewIncomes.this.month = 0;
				startFrom = 0;
				sum = 0;
				sumMonth = 0;
				months = 0;

				// refresh header
				Expression expression = new Expression();
				expression.setSlovak("Príjmy " + ViewIncomes.this.year);
				expression.setEnglish("Incomes " + ViewIncomes.this.year);
				ViewIncomes.this.setHeadline(expression.getValue());

				defineQuery();
				ViewIncomes.this.query.addPropertyFilter(new PropertyInt("year", ViewIncomes.this.year));
				ViewIncomes.this.query.setSortingTitleDesc();
				show();
			}
		});
		actionBar.addChildren(nextYear);
	}

	@Override
	public void defineContent() {
		// Every content rebuild starts its totals from zero and adds a new summary row on its
		// first row.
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
		this.linkTogether = null;
		// With month at -1, the next row whose month is not -1 opens a new month header.
		this.month = -1;
	}

	@Override
	public boolean onRowDisplay(final Link link, final Document document) {
		// A Payment with direction true returns before super.onRowDisplay, so it is neither shown
		// nor counted; a missing or false direction falls through.
		if (document.form.getValue().equals("Payment") && document.getProperty("direction") != null) {
			if (((PropertyBoolean) document.getProperty("direction")).getValue())
				return false;
		}

		super.onRowDisplay(link, document);

		if (this.linkTogether == null) {
			Expression expression = new Expression();
			expression.setEnglish("Together :");
			expression.setSlovak("Spolu :");
			this.linkTogether = new Link();
			this.linkTogether.setBackgroundId(R.drawable.bubble_blue);
			this.linkTogether.setContent(expression.getValue());
			this.linkTogether.setImageId(R.drawable.icon_folder);
			currentBody.addChildren(this.linkTogether);
		}

		// A month change adds a green header, restarts sumMonth and counts one more month; rows
		// must come grouped by month for months to match the months shown.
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

		// No sign handling here: every row that gets this far adds its balance.
		this.sum += ((PropertyDouble) document.getProperty("balance")).getValue();

		this.sumMonth += ((PropertyDouble) document.getProperty("balance")).getValue();

		this.linkMonth.setValue(Formatter.getValueAsMoney(this.sumMonth));

		double average;
		// Example: March 200 and 100, then February 50, gives sum 350 over months 2, so the
		// average is 175; with no header yet it is 0.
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
}

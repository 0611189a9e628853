/*
 * Shows budget items for one selected year and month, comparing each item's planned balance with
 * that month's actual expenses. defineContentScreen fills two maps keyed by parent id: the latest
 * BudgetItemState balance dated at or before the month, and summed Expense balances for exactly
 * that month. onRowDisplay looks up each row's id in both maps, colours the value and adds to the
 * running totals. addSummary then appends a total showing budget, expenses and remainder. Previous
 * and next month actions shift year and month, reset startFrom and the totals, and rebuild with
 * defineQuery and show.
 */
package sk.selsavo.framework_ng_dzio.views.financer;

import java.util.Calendar;
import java.util.HashMap;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.basics.properties.PropertyDouble;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_sde.helpers.Formatter;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.financer.FormBudgetItem;

public class ViewBudgetItems extends View {

	/**
	 * The selected period; month runs from 1 to 12.
	 */
	private int year;
	private int month;
	/**
	 * Used only to label the two navigation actions.
	 */
	private int year2;
	private int month2;
	private double sum;
	private double sumExpenses;
	/**
	 * Parent budget item id mapped to the planned balance in effect for the selected month.
	 */
	private HashMap<String, Double> budgetItemStates;
	/**
	 * Parent budget item id mapped to the summed expenses of the selected month.
	 */
	private HashMap<String, Double> expenses;

	public ViewBudgetItems() {
		// A new int field is 0 here, so the current date is always used. Calendar.MONTH is
		// zero-based, hence the +1.
		if (year == 0) {
			Calendar now = Calendar.getInstance();
			year = now.get(Calendar.YEAR);
			month = now.get(Calendar.MONTH) + 1;
		}
		form = "BudgetItem";
		Expression expression = new Expression();
		expression.setSlovak("Rozpočet " + year + " / " + month);
		expression.setEnglish("Budget " + year + " / " + month);
		setHeadline(expression.getValue());
		expression = new Expression();
		expression.setSlovak("Položka rozpočtu");
		expression.setEnglish("Budget item");
		setActionNewDocumentTitle(expression.getValue());
		formClass = FormBudgetItem.class;
		iconId = R.drawable.icon_transaction;
		categoriseByEditor = ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED;
		defineQuery();
	}

	@Override
	public void defineContentScreen() {
		sum = 0;
		sumExpenses = 0;
		// get budgetItemStates from database
		budgetItemStates = new HashMap<String, Double>();
		// For each parent item, keeps a state balance dated at or before the selected month. When
		// several qualify, the latest dated one wins.
		Query q = new Query();
		q.addForm("BudgetItemState");
		// Tracks each parent's best period as year*12+month. For example, 2023/12 gives 24288 and
		// 2024/1 gives 24289, so later months compare higher. With >= on a tie, the document
		// iterated later wins.
		HashMap<String, Integer> statePeriods = new HashMap<String, Integer>();
		for (Document bis : q.getDocuments()) {
			// A state qualifies if its year is earlier, or the year matches and its month is not
			// later. For 2024/3, states from 2023/11 and 2024/3 qualify but 2024/4 does not.
			if (((PropertyInt) bis.getProperty("year")).getValue() < year
					|| (((PropertyInt) bis.getProperty("year")).getValue() == year && ((PropertyInt) bis
							.getProperty("month")).getValue() <= month)) {
				int period = ((PropertyInt) bis.getProperty("year")).getValue() * 12
						+ ((PropertyInt) bis.getProperty("month")).getValue();
				Integer latest = statePeriods.get(bis.parent.getValue());
				if (latest == null || period >= latest) {
					statePeriods.put(bis.parent.getValue(), period);
					budgetItemStates.put(bis.parent.getValue(), ((PropertyDouble) bis.getProperty("balance")).getValue());
				}
			}
		}
		// get sumarized expenses from database
		expenses = new HashMap<String, Double>();
		q = new Query();
		q.addForm("Expense");
		// Expenses are filtered to exactly the selected month and year, unlike states.
		q.addPropertyFilter(new PropertyInt("month", month));
		q.addPropertyFilter(new PropertyInt("year", year));
		for (Document d : q.getDocuments()) {
			// Sums per parent; for example, expenses of 20 and 15 under one item give 35.
			if (expenses.get(d.parent.getValue()) != null) {
				expenses.put(d.parent.getValue(), expenses.get(d.parent.getValue())
						+ ((PropertyDouble) d.getProperty("balance")).getValue());
			} else {
				expenses.put(d.parent.getValue(), (Double) ((PropertyDouble) d.getProperty("balance")).getValue());
			}
		}
		// Both maps are filled before the base screen is defined.
		super.defineContentScreen();
	}

	@Override
	public void defineActions() {
		super.defineActions();
		// previous month
		month2 = month - 1;
		year2 = year;
		if (month2 == 0) {
			month2 = 12;
			year2--;
		}
		Action pa = new Action();
		pa.setContent(year2 + " / " + month2);
		pa.setImageId(R.drawable.icon_calendar);
		pa.setCommand(new Command() {
			@Override
			public void execute() {
				// Changes the view's own selected month, wrapping January back to December of the
				// previous year.
				month--;
				if (month == 0) {
					month = 12;
					year--;
				}
				// The totals are cleared together with startFrom so the redrawn month starts
				// fresh.
				startFrom = 0;
				sum = 0;
				sumExpenses = 0;
				Expression expression = new Expression();
				expression.setSlovak("Rozpočet " + year + " / " + month);
				expression.setEnglish("Budget " + year + " / " + month);
				setHeadline(expression.getValue());
				defineQuery();
				show();
			}
		});
		actionBar.addChildren(pa);
		// next month
		month2 = month + 1;
		year2 = year;
		if (month2 == 13) {
			month2 = 1;
			year2++;
		}
		Action na = new Action();
		na.setContent(year2 + " / " + month2);
		na.setImageId(R.drawable.icon_calendar);
		na.setCommand(new Command() {
			@Override
			public void execute() {
				month++;
				if (month == 13) {
					month = 1;
					year++;
				}
				startFrom = 0;
				sum = 0;
				sumExpenses = 0;
				Expression expression = new Expression();
				expression.setSlovak("Rozpočet " + year + " / " + month);
				expression.setEnglish("Budget " + year + " / " + month);
				setHeadline(expression.getValue());
				defineQuery();
				show();
			}
		});
		actionBar.addChildren(na);
	}

	@Override
	public boolean onRowDisplay(final Link link, Document document) {
		super.onRowDisplay(link, document);
		double expense = 0;
		// Ids missing from a map count as 0 and leave that total unchanged.
		if (expenses.get(document.id.getValue()) != null) {
			expense = expenses.get(document.id.getValue());
			sumExpenses += expense;
		}
		double budgetItemState = 0;
		if (budgetItemStates.get(document.id.getValue()) != null) {
			budgetItemState = budgetItemStates.get(document.id.getValue());
			sum += budgetItemState;
		}
		link.setBackgroundId(R.drawable.bubble);
		// Colours the value only when budget or expense is nonzero: green below budget, red above,
		// blue if equal. For example, budget 100 and expense 120 give #992200.
		if (budgetItemState != 0 || expense != 0) {
			if (expense < budgetItemState) {
				link.setValueViewColor("#008855");
			} else if (expense > budgetItemState) {
				link.setValueViewColor("#992200");
			} else {
				link.setValueViewColor("#004477");
			}
		}
		Expression expression = new Expression();
		expression.setEnglish("budget: ");
		expression.setSlovak("rozpočet: ");
		// Any base subcontent is kept, followed by a line break and the budget in bold purple.
		link.setSubContent((link.getSubContent() == null ? "" : link.getSubContent() + "<br>") + "<b><span style='color: purple;'>" + expression.getValue()
				+ Formatter.getValueAsMoney(budgetItemState) + "</span></b>");
		// The row value is the month's expense, not the budget.
		link.setValue(Formatter.getValueAsMoney(expense));
		return true;
	}

	@Override
	protected void addSummary(boolean positive) {
		Expression expression = new Expression();
		expression.setEnglish("Together");
		expression.setSlovak("Spolu");
		Link summary = new Link();
		summary.setBackgroundId(R.drawable.bubble_blue);
		summary.setContent(expression.getValue());
		expression = new Expression();
		expression.setEnglish("budget: ");
		expression.setSlovak("rozpočet: ");
		summary.setSubContent(expression.getValue() + Formatter.getValueAsMoney(sum));
		summary.setValue(Formatter.getValueAsMoney(sumExpenses));
		summary.setImageId(R.drawable.icon_folder);
		// The background reflects totals: green when spending is under budget, red when over, blue
		// when equal.
		if (sumExpenses < sum) {
			summary.setBackgroundId(R.drawable.bubble_green);
		} else if (sumExpenses > sum) {
			summary.setBackgroundId(R.drawable.bubble_red);
		} else {
			summary.setBackgroundId(R.drawable.bubble_blue);
		}
		expression = new Expression();
		expression.setEnglish("remains: ");
		expression.setSlovak("zostáva: ");
		// For example, budget 500 and expenses 320 leave 180; the figure goes negative when
		// overspent.
		summary.setSubContent(summary.getSubContent() + "<br>" + expression.getValue()
				+ Formatter.getValueAsMoney(sum - sumExpenses));
		currentBody.addChildren(summary);
		// Both totals are cleared so the next summary starts from zero.
		sum = 0;
		sumExpenses = 0;
	}
}

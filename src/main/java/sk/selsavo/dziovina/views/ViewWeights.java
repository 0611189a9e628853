/*
 * Shows Weight documents for one month of one year, newest title first. The constructor starts at
 * the current month. The previous and next actions move month and year with wrap-around across the
 * year boundary, reset the title, and rebuild the query. Because defineQuery is not overridden,
 * the sorting and both filters are added again by hand after each defineQuery call.
 */
package sk.selsavo.dziovina.views;

import java.util.Calendar;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormWeight;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;

public class ViewWeights extends View{
	private int month;
	private int year;
	/**
	 * Month and year shown on the previous and next buttons, computed in defineActions without
	 * changing the shown period.
	 */
	private int month2;
	private int year2;

	public ViewWeights() {
		if (year == 0) {
			Calendar calendar = Calendar.getInstance();
			year = calendar.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, so 1 is added to match months 1 to 12 in the filter
			// and title.
			month = calendar.get(Calendar.MONTH)+1;
		}
		form = "Weight";
		Expression expression = new Expression();
		expression.setSlovak("váha "+year+" / "+month);
		expression.setEnglish("weight "+year+" / "+month);
		content = expression.getValue();
		formClass = FormWeight.class;
		iconId = R.drawable.icon_weight;
		defineQuery();
		query.setSortingTitleDesc();
		// These filters live outside defineQuery, so every place that calls defineQuery must add
		// them again, as both commands do.
		query.addPropertyFilter(new PropertyInt("month", month));
		query.addPropertyFilter(new PropertyInt("year", year));
	}

	@Override
	public void defineActions() {
		super.defineActions();
		Document userProfile = ActivityDziovina.getUserProfile();
		if (userProfile != null) {
			Action actionNew = new Action();
			Expression expression = new Expression();
			expression.setSlovak("Váha");
			expression.setEnglish("Weight");
			actionNew.setContent(expression.getValue());
			actionNew.setImageId(R.drawable.icon_new);
			actionNew.setCommand(
				new Command() {
					public void execute() {
						FormWeight form = new FormWeight();
						form.setEditable(true);
						form.showAndRemember();
					}
				}
			);
			actionBar.addChildren(actionNew);
		}
		month2 = month - 1;
		year2 = year;
		// Wraps below January: with month 1 the previous button reads (year-1) / 12.
		if (month2 == 0) {
			month2 = 12;
			year2 = year2 - 1;
		}
		Action actionPrevious = new Action();
		actionPrevious.setContent(year2+" / "+month2);
		actionPrevious.setImageId(R.drawable.icon_calendar);
		actionPrevious.setCommand(
			new Command() {
				public void execute() {
					// The same wrap as the label is applied to the real fields, then startFrom
					// goes back to 0 before the query is rebuilt for the new month.
					month = month - 1;
					if (month == 0) {
						month = 12;
						year = year - 1;
					}
					startFrom = 0;
					Expression expression = new Expression();
					expression.setSlovak("váha "+year+" / "+month);
					expression.setEnglish("weight "+year+" / "+month);
					content = expression.getValue();
					defineQuery();
					query.setSortingTitleDesc();
					query.addPropertyFilter(new PropertyInt("month", month));
					query.addPropertyFilter(new PropertyInt("year", year));
					show();
				}
			}
		);
		actionBar.addChildren(actionPrevious);
		month2 = month + 1;
		year2 = year;
		// Wraps past December: with month 12 the next button reads (year+1) / 1.
		if (month2 == 13) {
			month2 = 1;
			year2 = year2 + 1;
		}
		Action actionNext = new Action();
		actionNext.setContent(year2+" / "+month2);
		actionNext.setImageId(R.drawable.icon_calendar);
		actionNext.setCommand(
			new Command() {
				public void execute() {
					month = month + 1;
					if (month == 13) {
						month = 1;
						year = year + 1;
					}
					startFrom = 0;
					Expression expression = new Expression();
					expression.setSlovak("váha "+year+" / "+month);
					expression.setEnglish("weight "+year+" / "+month);
					content = expression.getValue();
					defineQuery();
					query.setSortingTitleDesc();
					query.addPropertyFilter(new PropertyInt("month", month));
					query.addPropertyFilter(new PropertyInt("year", year));
					show();
				}
			}
		);
		actionBar.addChildren(actionNext);
	}

	@Override
	public boolean onRowDisplay(Link link, Document document) {
		// The row title is the date day.month.year, and the value is the weight text followed by
		// kg.
		link.setContent(document.getProperty("day").getValueAsText() + "."
				+ document.getProperty("month").getValueAsText() + "."
				+ document.getProperty("year").getValueAsText());
		link.setValue(document.getProperty("weight").getValueAsText() + " kg");
		return true;
	}
}

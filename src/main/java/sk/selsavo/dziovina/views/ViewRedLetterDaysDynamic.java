/*
 * Lists RedLetterDayDynamic documents for one year, twenty per page, and inserts a month header
 * row wherever the month changes between consecutive rows. The year field drives the list. The
 * constructor seeds it with the current calendar year, and defineQuery filters on it. The
 * previous-year and next-year actions change it, reset the title, rebuild the query and call show.
 */
package sk.selsavo.dziovina.views;

import java.util.Calendar;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormRedLetterDayDynamic;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;
import sk.selsavo.framework.helpers.Helper;

public class ViewRedLetterDaysDynamic extends View{
	/**
	 * Month of the last row shown, compared with each new row to decide whether a month header is
	 * needed; defineContent sets it to 0 before the rows are drawn.
	 */
	private int month;
	private int year;

	public ViewRedLetterDaysDynamic() {
		// The year is taken from Calendar before defineQuery runs, because the year filter reads
		// this field at the moment the query is defined.
		if (year == 0) {
			Calendar calendar = Calendar.getInstance();
			year = calendar.get(Calendar.YEAR);
		}
		form = "RedLetterDayDynamic";
		Expression expression = new Expression();
		expression.setSlovak("zoznam pamätných dní");
		expression.setEnglish("list of red letter days");
		content = expression.getValue();
		formClass = FormRedLetterDayDynamic.class;
		iconId = R.drawable.icon_ribbon;
		setMaxDocuments(20);
		defineQuery();
	}

	@Override
	public void defineQuery() {
		super.defineQuery();
		// The filter captures year as it is at call time, so the commands must change year before
		// they call defineQuery again.
		query.addPropertyFilter(new PropertyInt("year", year));
	}

	@Override
	public void defineContentScreen() {
		Expression expression = new Expression();
		expression.setSlovak("pamätné dni...");
		expression.setEnglish("red letter days...");
		setDescription(expression.getValue());
		super.defineContentScreen();
	}

	@Override
	public void defineContent() {
		// Resetting to 0 makes the first row's month differ from it, so every build of the content
		// starts with a month header.
		month = 0;
		super.defineContent();
	}

	@Override
	public void defineActions() {
		super.defineActions();
		Document userProfile = ActivityDziovina.getUserProfile();
		// Only a profile whose state value is 1 gets the action for a new entry; without a
		// profile, only the year actions are added.
		if (userProfile != null && userProfile.state.getValue() == 1) {
			Action actionNew = new Action();
			Expression expression = new Expression();
			expression.setSlovak("Pamätný deň");
			expression.setEnglish("Red letter day");
			actionNew.setContent(expression.getValue());
			actionNew.setImageId(R.drawable.icon_new);
			actionNew.setCommand(
				new Command() {
					public void execute() {
						FormRedLetterDayDynamic form = new FormRedLetterDayDynamic();
						form.setEditable(true);
						form.showAndRemember();
					}
				}
			);
			actionBar.addChildren(actionNew);
		}
		Action actionPrevious = new Action();
		// The labels are computed from year when the actions are built, so with year Y the buttons
		// read Y-1 and Y+1.
		actionPrevious.setContent(""+(year-1));
		actionPrevious.setImageId(R.drawable.icon_calendar);
		actionPrevious.setCommand(
			new Command() {
				public void execute() {
					year--;
					// startFrom is zeroed so the other year's list does not keep the position
					// reached in this one.
					startFrom = 0;
					Expression expression = new Expression();
					expression.setSlovak("zoznam pamätných dní "+year);
					expression.setEnglish("list of red letter days "+year);
					content = expression.getValue();
					defineQuery();
					show();
				}
			}
		);
		actionBar.addChildren(actionPrevious);
		Action actionNext = new Action();
		actionNext.setContent(""+(year+1));
		actionNext.setImageId(R.drawable.icon_calendar);
		actionNext.setCommand(
			new Command() {
				public void execute() {
					year++;
					startFrom = 0;
					Expression expression = new Expression();
					expression.setSlovak("zoznam pamätných dní "+year);
					expression.setEnglish("list of red letter days "+year);
					content = expression.getValue();
					defineQuery();
					show();
				}
			}
		);
		actionBar.addChildren(actionNext);
	}

	@Override
	public boolean onRowDisplay(Link link, Document document) {
		// A header is added to body before the row whenever this row's month differs from the
		// previous row's. Rows of one month therefore share one header only while they arrive next
		// to each other.
		if (month != ((PropertyInt) document.getProperty("month"))
				.getValue()) {
			month = ((PropertyInt) document.getProperty("month")).getValue();
			Link linkTemp = new Link();
			linkTemp.setImageId(R.drawable.icon_folder);
			linkTemp.setContent(Helper.getMonthDescription(month));
			linkTemp.setBackgroundId(R.drawable.bubble_green_dark);
			body.addChildren(linkTemp);
		}
		link.setContent(document.getProperty("name").getValueAsText());
		// The subtitle is day.month.year, built from the text values of the three properties.
		link.setSubContent(document.getProperty("day").getValueAsText() + "."
				+ document.getProperty("month").getValueAsText() + "."
				+ document.getProperty("year").getValueAsText());
		return true;
	}
}

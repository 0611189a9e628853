/*
 * Lists one year of goal documents under month headers, with actions to add a goal and to move
 * between years. The constructor picks the current calendar year while year is 0, sets the title,
 * caps the documents at 20 and builds the query; defineQuery filters on year and sorts titles in
 * descending order. defineContent clears the month, so onRowDisplay opens a header for the first
 * row and at each month change. Completed goals get an accept icon.
 */
package sk.selsavo.dziovina.views;

import java.util.Calendar;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormGoal;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyBoolean;
import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;
import sk.selsavo.framework.helpers.Helper;

public class ViewGoals extends View {

	/**
	 * Year that is shown and filtered on; the year actions change it.
	 */
	private int year;
	/**
	 * Month of the previous row; 0 before the first row of a listing.
	 */
	private int month;

	public ViewGoals() {
		if (this.year == 0)
			this.year = Calendar.getInstance().get(Calendar.YEAR);

		this.form = "Goal";

		Expression exp = new Expression();
		exp.setSlovak("zoznam cieľov " + this.year);
		exp.setEnglish("list of goals " + this.year);
		this.content = exp.getValue();

		this.formClass = FormGoal.class;
		this.iconId = R.drawable.icon_star;

		setMaxDocuments(20);

		defineQuery();
	}

	public void defineQuery() {
		super.defineQuery();

		query.addPropertyFilter(new PropertyInt("year", this.year));
		query.setSortingTitleDesc();
	}

	public void defineContentScreen() {
		Expression exp = new Expression();
		exp.setSlovak("ciele...");
		exp.setEnglish("goals...");
		super.setDescription(exp.getValue());

		super.defineContentScreen();
	}

	/**
	 * The Goal creation action requires a user profile; the year actions are added for everyone.
	 */
	public void defineActions() {
		super.defineActions();

		if (ActivityDziovina.getUserProfile() != null) {
			Action actionIncome = new Action();
			Expression expIncome = new Expression();
			expIncome.setSlovak("Cieľ");
			expIncome.setEnglish("Goal");
			actionIncome.setContent(expIncome.getValue());
			actionIncome.setImageId(R.drawable.icon_new);
			actionIncome.setCommand(new Command() {
				@Override
				public void execute() {
					FormGoal form = new FormGoal();
					form.setEditable(true);
					form.showAndRemember();
				}
			});
			actionBar.addChildren(actionIncome);
		}

		Action previousYear = new Action();
		previousYear.setContent("" + (this.year - 1));
		previousYear.setImageId(R.drawable.icon_calendar);
		previousYear.setCommand(new Command() {
			@Override
			public void execute() {
				// Resets month and startFrom to 0 so the new year's list starts from the beginning
				// with fresh month headers, then reloads it with show().
				ViewGoals.this.year--;
				ViewGoals.this.month = 0;
				ViewGoals.this.startFrom = 0;

				Expression exp = new Expression();
				exp.setSlovak("zoznam cieľov " + year);
				exp.setEnglish("list of goals " + year);
				ViewGoals.this.content = exp.getValue();
				defineQuery();

				query.addPropertyFilter(new PropertyInt("year", year));
				query.setSortingTitleDesc();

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
				ViewGoals.this.year++;
				ViewGoals.this.month = 0;
				ViewGoals.this.startFrom = 0;

				Expression exp = new Expression();
				exp.setSlovak("zoznam cieľov " + year);
				exp.setEnglish("list of goals " + year);
				ViewGoals.this.content = exp.getValue();
				defineQuery();

				query.addPropertyFilter(new PropertyInt("year", year));
				query.setSortingTitleDesc();

				show();
			}
		});
		actionBar.addChildren(nextYear);
	}

	public void defineContent() {
		this.month = 0;
		super.defineContent();
	}

	public boolean onRowDisplay(Link linkDocument, final Document document) {
		// A header is added whenever this row's month differs from the previous row's, so rows of
		// one month that are not consecutive get two headers.
		if (this.month != ((PropertyInt) document.getProperty("month")).getValue()) {
			this.month = ((PropertyInt) document.getProperty("month")).getValue();
			Link linkMonth = new Link();
			linkMonth.setImageId(R.drawable.icon_folder);
			linkMonth.setContent(Helper.getMonthDescription(this.month));
			linkMonth.setBackgroundId(R.drawable.bubble_green_dark);
			body.addChildren(linkMonth);
		}

		linkDocument.setContent(document.getProperty("name").getValueAsText());

		linkDocument.setSubContent(document.getProperty("day").getValueAsText() + "."
				+ document.getProperty("month").getValueAsText() + "."
				+ document.getProperty("year").getValueAsText());

		// Only completed goals change icon; other rows keep their default icon.
		if (((PropertyBoolean) document.getProperty("completed")).getValue())
			linkDocument.setImageId(R.drawable.icon_accept);

		return true;
	}
}

/*
 * Lists the holiday documents of one calendar year, 20 per page. The year field is the shared
 * state: defineQuery filters on it, and two buttons labelled with the previous and next year move
 * it by one. Each of those buttons then resets paging, retitles the view, rebuilds the query and
 * shows the view again. A create button is offered only to profiles whose state is 1. Each row
 * shows the holiday name and its date as day.month.year.
 */
package sk.selsavo.dziovina.views;

import java.util.Calendar;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormHoliday;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;

public class ViewHolidays extends View
	{
		/**
		 * Year whose holidays are listed; 0 means not yet set.
		 */
		private int	year	= 0;

		public ViewHolidays()
			{
			// The field is still 0 at this point, so the current year from Calendar is taken. It
			// must be set before defineQuery below reads it for the filter.
			if (this.year == 0)
				this.year = Calendar.getInstance().get(Calendar.YEAR);

			this.form = "Holiday";
			final Expression e = new Expression();
			e.setSlovak("zoznam sviatkov");
			e.setEnglish("list of holidays");
			this.content = e.getValue();
			this.formClass = FormHoliday.class;
			this.iconId = R.drawable.icon_christmas_tree;
			setMaxDocuments(20);
			defineQuery();
			}

		@Override
		public void defineQuery()
			{
			super.defineQuery();
			// The filter uses the year as it stands when this runs, so the year commands change
			// the year before calling defineQuery.
			this.query.addPropertyFilter(new PropertyInt("year", this.year));
			}

		@Override
		public void defineContentScreen()
			{
			final Expression e = new Expression();
			e.setSlovak("sviatky...");
			e.setEnglish("holidays...");
			setDescription(e.getValue());
			super.defineContentScreen();
			}

		@Override
		public void defineActions()
			{
			super.defineActions();
			final Document userProfile = ActivityDziovina.getUserProfile();
			if ((userProfile != null) && (userProfile.state.getValue() == 1))
				{
				final Action a = new Action();
				final Expression e = new Expression();
				e.setSlovak("Sviatok");
				e.setEnglish("Holiday");
				a.setContent(e.getValue());
				a.setImageId(R.drawable.icon_new);
				a.setCommand(new Command()
					{
						@Override
						public void execute()
							{
							final FormHoliday f = new FormHoliday();
							f.setEditable(true);
							f.showAndRemember();
							}
					});
				this.actionBar.addChildren(a);

				}

			final Action a1 = new Action();
			// Labels are taken from the year when the actions are built, e.g. for year Y the
			// buttons read Y-1 and Y+1.
			a1.setContent("" + (this.year - 1));
			a1.setImageId(R.drawable.icon_calendar);
			a1.setCommand(new Command()
				{
					@Override
					public void execute()
						{
						// The year changes first so the new title and the filter in defineQuery
						// both use it. startFrom goes back to 0 so the list opens on its first
						// page instead of keeping the offset reached in the previous year.
						ViewHolidays.this.year--;
						ViewHolidays.this.startFrom = 0;
						final Expression e = new Expression();
						e.setSlovak("zoznam sviatkov " + ViewHolidays.this.year);
						e.setEnglish("list of holidays " + ViewHolidays.this.year);
						ViewHolidays.this.content = e.getValue();
						defineQuery();
						show();
						}
				});
			this.actionBar.addChildren(a1);

			final Action a2 = new Action();
			a2.setContent("" + (this.year + 1));
			a2.setImageId(R.drawable.icon_calendar);
			a2.setCommand(new Command()
				{
					@Override
					public void execute()
						{
						// Mirrors the previous-year command, stepping one year forward with the
						// same order of steps.
						ViewHolidays.this.year++;
						ViewHolidays.this.startFrom = 0;
						final Expression e = new Expression();
						e.setSlovak("zoznam sviatkov " + ViewHolidays.this.year);
						e.setEnglish("list of holidays " + ViewHolidays.this.year);
						ViewHolidays.this.content = e.getValue();
						defineQuery();
						show();
						}
				});
			this.actionBar.addChildren(a2);

			}

		@Override
		public boolean onRowDisplay(final Link l, final Document d)
			{
			l.setContent(d.getProperty("name").getValueAsText());
			// Joins three separate properties with dots, e.g. day 1 and month 5 give "1.5."
			// followed by the year.
			l.setSubContent(d.getProperty("day").getValueAsText() + "." + d.getProperty("month").getValueAsText() + "."
					+ d.getProperty("year").getValueAsText());
			return true;
			}

	}

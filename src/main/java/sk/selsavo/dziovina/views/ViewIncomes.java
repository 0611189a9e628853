/*
 * Lists one year's income entries grouped by month, with running totals. The query combines Income
 * documents with Wage and PaymentCustomer, adds Payment for super admins, and sorts by title
 * descending. As rows arrive, onRowDisplay inserts one "Together" summary link before the first
 * row and a month header link whenever the month value changes. It then adds each balance to both
 * the year sum and the current month's sum. The year, month, sum, sumMonth and months fields are
 * shared across rows and reset when the content is rebuilt or the year is switched.
 */
package sk.selsavo.dziovina.views;

import java.util.Calendar;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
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

public class ViewIncomes extends View
	{
		/**
		 * Year being listed; the constructor sets it to the current year.
		 */
		private int		year		= 0;

		/**
		 * Month of the last row seen. It starts at 0, so a row carrying any other month value
		 * opens a new header.
		 */
		private int		month;
		/**
		 * Summary link for the whole list, created on the first row and rewritten by every row
		 * after it.
		 */
		private Link	linkTogether	= null;
		/**
		 * Header link of the month group currently being filled; its value shows that month's
		 * running sum.
		 */
		private Link	linkMonth		= null;
		/**
		 * Running total of every balance displayed since the last reset.
		 */
		private double	sum;
		private double	sumMonth;
		/**
		 * Count of month headers created so far; it is the divisor for the average.
		 */
		private double	months;

		public ViewIncomes()
			{
			if (this.year == 0)
				this.year = Calendar.getInstance().get(Calendar.YEAR);

			this.form = "Income";
			final Expression e = new Expression();
			e.setSlovak("zoznam príjmov " + this.year);
			e.setEnglish("list of incomes " + this.year);
			this.content = e.getValue();
			this.formClass = FormIncome.class;
			this.iconId = R.drawable.icon_plus;
			defineQuery();
			}

		@Override
		public void defineQuery()
			{
			super.defineQuery();
			this.query.addPropertyFilter(new PropertyInt("year", this.year));
			// Payment documents join the list only for super admins, while Wage and
			// PaymentCustomer are always included.
			if (ActivityDziovina.isCurrentUserSuperAdmin())
				this.query.addForm("Payment");
			this.query.addForm("Wage");
			this.query.addForm("PaymentCustomer");
			// onRowDisplay makes a new header each time the month changes, so one header per month
			// forms only if this ordering keeps each month's rows together.
			this.query.setSortingTitleDesc();
			}

		@Override
		public void defineContentScreen()
			{
			final Expression e = new Expression();
			e.setSlovak("príjmy...");
			e.setEnglish("incomes...");
			setDescription(e.getValue());
			super.defineContentScreen();
			// The totals are cleared after the base screen is defined, so a new screen starts
			// counting from zero instead of adding to an earlier rendering.
			this.sum = 0;
			this.sumMonth = 0;
			this.months = 0;
			}

		@Override
		public void defineActions()
			{
			super.defineActions();
			if (ActivityDziovina.getUserProfile() != null)
				{
				final Action a = new Action();
				final Expression e = new Expression();
				e.setSlovak("Príjem");
				e.setEnglish("Income");
				a.setContent(e.getValue());
				a.setImageId(R.drawable.icon_new);
				a.setCommand(new Command()
					{
					@Override
					public void execute()
						{
						final FormIncome f = new FormIncome();
						f.setEditable(true);
						f.showAndRemember();
						}
					});
				this.actionBar.addChildren(a);

				}

			final Action a1 = new Action();
			a1.setContent("" + (this.year - 1));
			a1.setImageId(R.drawable.icon_calendar);
			a1.setCommand(new Command()
				{
				@Override
				public void execute()
					{
					// Switching years puts all grouping and total state back to its start value,
					// so the new year's headers and sums do not carry over anything from the old
					// year.
					ViewIncomes.this.year--;
					ViewIncomes.this.month = 0;
					ViewIncomes.this.startFrom = 0;
					ViewIncomes.this.sum = 0;
					ViewIncomes.this.sumMonth = 0;
					ViewIncomes.this.months = 0;
					final Expression e = new Expression();
					e.setSlovak("zoznam príjmov " + ViewIncomes.this.year);
					e.setEnglish("list of incomes " + ViewIncomes.this.year);
					ViewIncomes.this.content = e.getValue();
					defineQuery();
					ViewIncomes.this.query.addPropertyFilter(new PropertyInt("year", ViewIncomes.this.year));
					ViewIncomes.this.query.setSortingTitleDesc();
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
					// Same reset and rebuild as the previous-year command, one year forward.
					ViewIncomes.this.year++;
					ViewIncomes.this.month = 0;
					ViewIncomes.this.startFrom = 0;
					ViewIncomes.this.sum = 0;
					ViewIncomes.this.sumMonth = 0;
					ViewIncomes.this.months = 0;
					final Expression e = new Expression();
					e.setSlovak("zoznam príjmov " + ViewIncomes.this.year);
					e.setEnglish("list of incomes " + ViewIncomes.this.year);
					ViewIncomes.this.content = e.getValue();
					defineQuery();
					ViewIncomes.this.query.addPropertyFilter(new PropertyInt("year", ViewIncomes.this.year));
					ViewIncomes.this.query.setSortingTitleDesc();
					show();
					}
				});
			this.actionBar.addChildren(a2);

			}

		@Override
		public void defineContent()
			{
			// Clearing month and linkTogether before super.defineContent makes the rows of this
			// pass create a fresh summary link and a fresh first month header.
			this.month = 0;
			this.linkTogether = null;
			super.defineContent();
			}

		@Override
		public boolean onRowDisplay(final Link l, final Document d)
			{
			// On the first row only, adds the blue summary link above everything else; the later
			// rows update it.
			if (this.linkTogether == null)
				{
				final Expression e = new Expression();
				e.setEnglish("Together :");
				e.setSlovak("Spolu :");
				this.linkTogether = new Link();
				this.linkTogether.setBackgroundId(R.drawable.bubble_blue_dark);
				this.linkTogether.setContent(e.getValue());
				this.linkTogether.setImageId(R.drawable.icon_folder);
				this.body.addChildren(this.linkTogether);
				}

			// A change in the month value starts a new group, clears the month sum and counts one
			// more month. E.g. rows with months 12, 12, 11 create two headers, and months ends at
			// 2.
			if (this.month != ((PropertyInt) d.getProperty("month")).getValue())
				{
				this.month = ((PropertyInt) d.getProperty("month")).getValue();
				this.linkMonth = new Link();
				this.linkMonth.setImageId(R.drawable.icon_folder);
				this.linkMonth.setContent(Helper.getMonthDescription(this.month));
				this.linkMonth.setBackgroundId(R.drawable.bubble_green_dark);
				this.body.addChildren(this.linkMonth);
				this.sumMonth = 0;
				this.months++;
				}

			// Payment, PaymentCustomer and Wage rows get their own title and a command that opens
			// the matching form on this document. That form is created reflectively, and any
			// failure is only printed. Any other form falls through to the plain "name" title.
			if (d.form.getValue().equals("Payment"))
				{
				final Expression e = new Expression();
				e.setEnglish("Payment for simulator of everything from ");
				e.setSlovak("Príspevok na simulátor všetkého od ");
				l.setContent(e.getValue() + d.getProperty("payerName").getValueAsText());
				l.setCommand(new Command()
					{
					@Override
					public void execute()
						{
						try
							{
							final Form f = FormPayment.class.newInstance();
							f.setDocument(d);
							f.showAndRemember();
							}
						catch (final Exception e)
							{
							e.printStackTrace();
							}

						}
					});
				}
			else if (d.form.getValue().equals("PaymentCustomer"))
				{
				final Expression e = new Expression();
				e.setEnglish("Payment from customer ");
				e.setSlovak("Platba od zákazníka ");
				l.setContent(e.getValue() + d.getProperty("payerName").getValueAsText());
				l.setCommand(new Command()
					{
					@Override
					public void execute()
						{
						try
							{
							final Form f = FormPaymentCustomer.class.newInstance();
							f.setDocument(d);
							f.showAndRemember();
							}
						catch (final Exception e)
							{
							e.printStackTrace();
							}

						}
					});

				}
			else if (d.form.getValue().equals("Wage"))
				{
				final Expression e = new Expression();
				e.setEnglish("Wage ");
				e.setSlovak("Mzda ");
				l.setContent(e.getValue() + d.getProperty("name").getValueAsText());
				l.setCommand(new Command()
					{
					@Override
					public void execute()
						{
						try
							{
							final Form f = FormWage.class.newInstance();
							f.setDocument(d);
							f.showAndRemember();
							}
						catch (final Exception e)
							{
							e.printStackTrace();
							}

						}
					});
				}
			else
				l.setContent(d.getProperty("name").getValueAsText());
			// Every row gets the dark red bubble, whatever its form.
			l.setBackgroundId(R.drawable.bubble_red_dark);
			l.setSubContent(d.getProperty("day").getValueAsText() + "." + d.getProperty("month").getValueAsText() + "."
					+ d.getProperty("year").getValueAsText());
			// The cast assumes "balance" is a PropertyDouble on every listed form.
			l.setValue(Formatter.getValueAsMoney(((PropertyDouble) d.getProperty("balance")).getValue()));
			// E.g. balances 100 and 50 in month 5 followed by 30 in month 4 give a sum of 180. The
			// month-5 header shows 150, the month-4 header shows 30, and months is 2.
			this.sum += ((PropertyDouble) d.getProperty("balance")).getValue();
			this.sumMonth += ((PropertyDouble) d.getProperty("balance")).getValue();
			this.linkMonth.setValue(Formatter.getValueAsMoney(this.sumMonth));

			// The average stays 0 when no month has been counted, which avoids dividing by zero.
			double average = 0;
			if (this.months != 0)
				average = this.sum / this.months;
			final Expression e = new Expression();
			e.setEnglish("Average : ");
			e.setSlovak("Priemer : ");
			// Rewritten on every row, so after the last row it holds the year total and the
			// average over months that appeared. In the example above that average is 180 / 2 =
			// 90.
			this.linkTogether.setSubContent(e.getValue() + Formatter.getValueAsMoney(average));
			this.linkTogether.setValue(Formatter.getValueAsMoney(this.sum));
			return true;
			}

	}

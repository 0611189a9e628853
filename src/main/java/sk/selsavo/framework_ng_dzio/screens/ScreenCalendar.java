/*
 * Builds a month view of a diary: a banner, a heading with the year and 1-based month, then one
 * heading per day of the month showing its weekday and date, each followed by that day's entries.
 * The shown year and 0-based month are the screen's state and start at the current date. Two
 * action-bar buttons step that month back or forward, wrapping across years, and show the screen
 * again. The static addDayEntries fills any container for one date by running one query per entry
 * kind, filtered by day and month and, for dated kinds, by year. Each result becomes a link that
 * opens the matching form.
 */
package sk.selsavo.framework_ng_dzio.screens;

import java.util.ArrayList;
import java.util.Calendar;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.basics.properties.PropertyBoolean;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.Container;
import sk.selsavo.framework_ng.components.Image;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Screen;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.components.LinkIncomeExpense;
import sk.selsavo.framework_ng_dzio.forms.diar.FormBirthDay;
import sk.selsavo.framework_ng_dzio.forms.diar.FormEvent;
import sk.selsavo.framework_ng_dzio.forms.diar.FormGoal;
import sk.selsavo.framework_ng_dzio.forms.diar.FormHoliday;
import sk.selsavo.framework_ng_dzio.forms.diar.FormNameDay;
import sk.selsavo.framework_ng_dzio.forms.diar.FormNote;
import sk.selsavo.framework_ng_dzio.forms.diar.FormRedLetterDayDynamic;
import sk.selsavo.framework_ng_dzio.forms.diar.FormRedLetterDayStatic;
import sk.selsavo.framework_ng_dzio.forms.informer.FormPerson;

public class ScreenCalendar extends Screen {

	/**
	 * Shown year and month; month uses Calendar's 0-based numbering (0 = January, 11 = December),
	 * so every label adds 1.
	 */
	private int year;
	private int month;

	/**
	 * Scratch values computed only in defineActions to label the two navigation buttons with the
	 * 1-based neighbouring month.
	 */
	private int month2;
	private int year2;

	public ScreenCalendar() {
		super();
		// Starts on the current month from the default time zone and locale; only year and month
		// are kept, the day is recomputed per row.
		final Calendar cal = Calendar.getInstance();
		this.year = cal.get(Calendar.YEAR);
		this.month = cal.get(Calendar.MONTH);
	}

	/**
	 * Sets the localized short description before the superclass builds the rest of the screen
	 * content.
	 */
	@Override
	public void defineContentScreen() {
		final Expression exp = new Expression();
		exp.setSlovak("kalendár...");
		exp.setEnglish("calendar...");
		this
				.setDescription(exp.getValue());
		super.defineContentScreen();
	}

	/**
	 * Adds the banner, then the month heading, then each day row in ascending order, all to the
	 * body created by the superclass call.
	 */
	@Override
	public void defineContent() {
		super.defineContent();
		final Expression exp = new Expression();
		exp.setSlovak("Kalendár " + this.year + " / " + (this.month + 1));
		exp.setEnglish("Calendar " + this.year + " / " + (this.month + 1));

		final SubHeadline subHeadline = new SubHeadline();
		subHeadline.setContent(exp.getValue());

		final Image imageBanner = new Image();
		imageBanner.setBackgroundId(R.drawable.banner_diar);
		this.body.addChildren(imageBanner);
		this.body.addChildren(subHeadline);

		// Finds the month length by moving to day 1, adding one month and stepping back one day.
		// Example: year 2024, month 1 (February) gives 1 Feb, then 1 Mar, then 29 Feb, so
		// lastDayOfTheMonth is 29.
		final Calendar calOfTheMonth = Calendar.getInstance();
		calOfTheMonth.set(Calendar.YEAR, this.year);
		calOfTheMonth.set(Calendar.MONTH, this.month);
		calOfTheMonth.set(Calendar.DAY_OF_MONTH, 1);
		calOfTheMonth.add(Calendar.MONTH, 1);
		calOfTheMonth.add(Calendar.DAY_OF_MONTH, -1);
		final int lastDayOfTheMonth = calOfTheMonth
				.get(Calendar.DAY_OF_MONTH);

		// Days run 1..lastDayOfTheMonth inclusive, so every day of the month gets a row even when
		// it has no entries.
		for (int i = 1; i <= lastDayOfTheMonth; i++) {
			final Calendar cal = Calendar.getInstance();

			// A fresh Calendar per day keeps the time of day from the current moment; only its
			// date fields are replaced. Later queries read only day, month and year from it.
			cal.set(Calendar.DAY_OF_MONTH, i);
			cal.set(Calendar.YEAR, this.year);
			cal.set(Calendar.MONTH, this.month);

			final SubHeadline subHeadlineCalendar = new SubHeadline();
			// Label is weekday text from Helper followed by day.month.year with a 1-based month,
			// e.g. 5.3.2024 for 5 March 2024.
			subHeadlineCalendar.setContent(Helper.getDayOfWeek(cal
					.get(Calendar.DAY_OF_WEEK))
					+ " "
					+ cal.get(Calendar.DAY_OF_MONTH)
					+ "."
					+ (cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.YEAR));

			this.body.addChildren(subHeadlineCalendar);

			
			// Entries for the day go directly after its heading, so the body alternates heading,
			// entries, heading.
			ScreenCalendar.addDayEntries(this.body, cal);
		}
	}

	/**
	 * Adds two buttons to the action bar: the first leads to the previous month, the second to the
	 * next month.
	 */
	@Override
	public void defineActions() {
		super.defineActions();

		// month is 0-based, the labels show the neighbouring months 1-based
		this.month2 = this.month;
		this.year2 = this.year;

		// January (0) has December of the previous year before it. Example: 2024/0 labels the
		// button "2023 / 12".
		if (this.month2 == 0) {
			this.month2 = 12;
			this.year2 = this.year2 - 1;
		}

		final Action eAction0 = new Action();

		eAction0.setContent(this.year2 + " / " + this.month2);
		eAction0.setImageId(R.drawable.icon_calendar);

		// Decrements the 0-based month and wraps from -1 to 11 with year-1, then calls show(). The
		// labels are recomputed only when defineActions runs again.
		eAction0.setCommand(new Command() {

			@Override
			public void execute() {
				ScreenCalendar.this.month--;
				if (ScreenCalendar.this.month < 0) {
					ScreenCalendar.this.month = 11;
					ScreenCalendar.this.year--;
				}
				 ScreenCalendar.this.show();
			}

		});
		this.actionBar.addChildren(eAction0);

		// Adding 2 turns the 0-based current month into the 1-based following month. Example:
		// month 4 (May) gives 6 (June).
		this.month2 = this.month + 2;
		this.year2 = this.year;

		// December (11) gives 13, which becomes January of the next year. Example: 2024/11 labels
		// the button "2025 / 1".
		if (this.month2 == 13) {
			this.month2 = 1;
			this.year2 = this.year2 + 1;
		}

		final Action eAction1 = new Action();

		eAction1.setContent(this.year2 + " / " + this.month2);
		eAction1.setImageId(R.drawable.icon_calendar);

		// Increments the month and wraps from 12 to 0 with year+1, the mirror of the
		// previous-month command.
		eAction1.setCommand(new Command() {

			@Override
			public void execute() {
				ScreenCalendar.this.month++;
				if (ScreenCalendar.this.month > 11) {
					ScreenCalendar.this.month = 0;
					ScreenCalendar.this.year++;
				}
				 ScreenCalendar.this.show();
			}

		});
		this.actionBar.addChildren(eAction1);
	}
	
	/**
	 * Appends links for everything stored on the given date, in this fixed order: holidays, name
	 * days, matching persons, two kinds of red-letter days, events, notes, income/expense records
	 * and goals. Each query filters with 1-based month values. When a query finds nothing, that
	 * kind adds nothing.
	 */
	public static void addDayEntries(Container parent, Calendar calOfTheMonth ) {
		final Query queryHoliday = new Query();

		
		// Holidays are matched on day, month and year, so only holidays stored for that exact year
		// appear.
		queryHoliday.addForm("Holiday");
		queryHoliday.addPropertyFilter(new PropertyInt("day", calOfTheMonth.get(Calendar.DAY_OF_MONTH)));
		queryHoliday.addPropertyFilter(new PropertyInt("month", calOfTheMonth.get(Calendar.MONTH) + 1));
		queryHoliday.addPropertyFilter(new PropertyInt("year", calOfTheMonth.get(Calendar.YEAR)));

		final ArrayList<Document> docsHoliday = queryHoliday.getDocuments();

		if (docsHoliday.size() > 0) {

			for (final Document doc : docsHoliday) {
				final Link eLink = new Link();

				final Expression expName = new Expression();
				// Holiday title comes from two stored properties, "name_en" for English and "name"
				// for Slovak.
				expName.setEnglish(doc.getPropertyValue("name_en"));
				expName.setSlovak(doc.getPropertyValue("name"));

				eLink.setContent(expName.getValue());

				final Expression exp = new Expression();
				exp.setSlovak("sviatok");
				exp.setEnglish("holiday");

				eLink.setSubContent(exp.getValue());
				eLink.setImageId(R.drawable.icon_christmas_tree);

				// Each command captures its own final document, so every link opens the form for
				// the entry it was built from.
				eLink.setCommand(new Command() {

					@Override
					public void execute() {
						final FormHoliday formHoliday = new FormHoliday();
						formHoliday.setDocument(doc);
						formHoliday.showAndRemember();
					}

				});

				parent.addChildren(eLink);
			}
		}

		// Name days are filtered on day and month only, so they repeat every year. This list is
		// reused below to find matching persons.
		final Query query = new Query();

		query.addForm("NameDay");
		query.addPropertyFilter(new PropertyInt("day", calOfTheMonth.get(Calendar.DAY_OF_MONTH)));
		query.addPropertyFilter(new PropertyInt("month", calOfTheMonth
				.get(Calendar.MONTH) + 1));
		final ArrayList<Document> documents = query.getDocuments();

		if (documents.size() > 0) {

			for (final Document document : documents) {
				final Link linkNameDay = new Link();
				linkNameDay.setContent(document.title.getValue());
				final Expression exp = new Expression();
				exp.setSlovak("meniny");
				exp.setEnglish("nameday");
				linkNameDay.setSubContent(exp.getValue());
				linkNameDay.setImageId(R.drawable.icon_cake);

				linkNameDay.setCommand(new Command() {

					@Override
					public void execute() {
						final FormNameDay formNameDay = new FormNameDay();
						formNameDay.setDocument(document);
						formNameDay.showAndRemember();
					}

				});

				parent.addChildren(linkNameDay);
			}
		}

		// Birthdays also match on day and month only; the stored "year" is used for the age, not
		// as a filter.
		final Query queryBirthDay = new Query();

		queryBirthDay.addForm("BirthDay");
		queryBirthDay.addPropertyFilter(new PropertyInt("day", calOfTheMonth.get(Calendar.DAY_OF_MONTH)));
		queryBirthDay.addPropertyFilter(new PropertyInt("month", calOfTheMonth
				.get(Calendar.MONTH) + 1));

		final ArrayList<Document> documentsBirthDay = queryBirthDay.getDocuments();

		if (documentsBirthDay.size() > 0) {

			for (final Document document : documentsBirthDay) {

				final Expression expBirthDayYear = new Expression();

				// Age is the displayed year minus the birth year, so it is the age reached during
				// that year, whether or not the date has passed. Example: year 2024, birth 1990
				// gives 34.
				final int yearNow = calOfTheMonth.get(Calendar.YEAR);
				final int yearBirth = ((PropertyInt) document
						.getProperty("year")).getValue();

				final int yearsAfter = yearNow - yearBirth;
				// A stored year of 0 shows no age and leaves only the "birthday" word in the
				// sub-line.
				if (((PropertyInt) document.getProperty("year")).getValue() == 0) {
					expBirthDayYear.setEnglish("");
					expBirthDayYear.setSlovak("");
				} else {
					// Slovak needs three plural forms: 1 gives "rok", values below 5 give "roky",
					// larger values give "rokov". English uses "years" for all but 1. Example: 34
					// gives "34 rokov<br>".
					if (yearsAfter == 1) {
						expBirthDayYear.setEnglish(yearsAfter + " year<br>");
						expBirthDayYear.setSlovak(yearsAfter + " rok<br>");
					} else {
						if (yearsAfter < 5) {
							expBirthDayYear.setEnglish(yearsAfter
									+ " years<br>");
							expBirthDayYear.setSlovak(yearsAfter + " roky<br>");
						} else {
							expBirthDayYear.setEnglish(yearsAfter
									+ " years<br>");
							expBirthDayYear.setSlovak(yearsAfter + " rokov<br>");
						}
					}

				}

				final Link linkNameDay = new Link();
				linkNameDay.setContent(document.title.getValue());
				final Expression exp = new Expression();
				exp.setSlovak("narodeniny");
				exp.setEnglish("birthday");
				linkNameDay.setSubContent(expBirthDayYear.getValue()
						+ exp.getValue());
				linkNameDay.setImageId(R.drawable.icon_cake);

				linkNameDay.setCommand(new Command() {

					@Override
					public void execute() {
						final FormBirthDay formBirthDay = new FormBirthDay();
						formBirthDay.setDocument(document);
						formBirthDay.showAndRemember();
					}

				});

				parent.addChildren(linkNameDay);
			}
		}

		// All Person documents are loaded without any filter; the match against the day happens in
		// the loops below.
		final Query queryPeople = new Query();

		queryPeople.addForm("Person");
		final ArrayList<Document> documentsPeople = queryPeople
				.getDocuments();

		if (documentsPeople.size() > 0) {

			// Walks the name-day documents of this date against every person. A person whose
			// "name" text equals a name-day title gets a link showing name and surname that opens
			// FormPerson. A person matching several titles gets one link per match.
			for (final Document document : documents) {
				for (final Document documentPerson : documentsPeople) {

					final String personName = documentPerson.getProperty(
							"name").getValueAsText();
					if (personName.equals(document.title.getValue())) {
						final Link linkNameDay = new Link();
						linkNameDay.setContent(documentPerson
								.getProperty("name").getValueAsText()
								+ " "
								+ documentPerson.getProperty("surname")
										.getValueAsText());
						final Expression exp = new Expression();
						exp.setSlovak("meniny");
						exp.setEnglish("nameday");
						linkNameDay.setSubContent(exp.getValue());
						linkNameDay.setImageId(R.drawable.icon_cake);

						linkNameDay.setCommand(new Command() {

							@Override
							public void execute() {
								final FormPerson formPerson = new FormPerson();
								formPerson.setDocument(documentPerson);
								formPerson.showAndRemember();
							}

						});
						parent.addChildren(linkNameDay);
					}

				}

			}
		}

		// Both red-letter-day kinds are skipped for one particular account name; every other user
		// sees them.
		if (!ForActivity.getCurrentUserName().equals("owner@mail.example")) {
			final Query queryRedLetterDayDynamic = new Query();

			// Dynamic red-letter days are matched on day, month and year.
			queryRedLetterDayDynamic.addForm("RedLetterDayDynamic");
			queryRedLetterDayDynamic.addPropertyFilter(new PropertyInt("day", calOfTheMonth.get(Calendar.DAY_OF_MONTH)));
			queryRedLetterDayDynamic.addPropertyFilter(new PropertyInt("month", calOfTheMonth
					.get(Calendar.MONTH) + 1));
			queryRedLetterDayDynamic.addPropertyFilter(new PropertyInt("year", calOfTheMonth.get(Calendar.YEAR)));

			final ArrayList<Document> docsRedLetterDayDynamic = queryRedLetterDayDynamic
					.getDocuments();

			if (docsRedLetterDayDynamic.size() > 0) {
				for (final Document document : docsRedLetterDayDynamic) {
					final Link eLink = new Link();

					eLink.setContent(document.getProperty("name")
							.getValueAsText());

					final Expression exp = new Expression();
					exp.setSlovak("významný deň");
					exp.setEnglish("important day");

					eLink.setSubContent(exp.getValue());
					eLink.setImageId(R.drawable.icon_ribbon);

					eLink.setCommand(new Command() {

						@Override
						public void execute() {
							final FormRedLetterDayDynamic formRedLetterDayDynamic = new FormRedLetterDayDynamic();
							formRedLetterDayDynamic.setDocument(document);
							formRedLetterDayDynamic.showAndRemember();
						}

					});

					parent.addChildren(eLink);
				}
			}

			// Static red-letter days are matched on day and month only, so they recur each year.
			final Query queryRedLetterDayStatic = new Query();

			queryRedLetterDayStatic.addForm("RedLetterDayStatic");
			queryRedLetterDayStatic.addPropertyFilter(new PropertyInt("day", calOfTheMonth.get(Calendar.DAY_OF_MONTH)));
			queryRedLetterDayStatic.addPropertyFilter(new PropertyInt("month", calOfTheMonth
					.get(Calendar.MONTH) + 1));

			final ArrayList<Document> docsRedLetterDayStatic = queryRedLetterDayStatic
					.getDocuments();

			if (docsRedLetterDayStatic.size() > 0) {
				for (final Document document : docsRedLetterDayStatic) {
					final Link eLink = new Link();

					eLink.setContent(document.getProperty("name")
							.getValueAsText());

					final Expression exp = new Expression();
					exp.setSlovak("významný deň");
					exp.setEnglish("important day");
					eLink.setSubContent(exp.getValue());
					eLink.setImageId(R.drawable.icon_ribbon);

					eLink.setCommand(new Command() {

						@Override
						public void execute() {
							final FormRedLetterDayStatic frlds = new FormRedLetterDayStatic();
							frlds.setDocument(document);
							frlds.showAndRemember();
						}

					});

					parent.addChildren(eLink);
				}
			}
		}

		// Events, notes and goals are matched on the exact day, month and year.
		final Query queryEvent = new Query();

		queryEvent.addForm("Event");
		queryEvent.addPropertyFilter(new PropertyInt("day", calOfTheMonth.get(Calendar.DAY_OF_MONTH)));
		queryEvent.addPropertyFilter(new PropertyInt("month", calOfTheMonth.get(Calendar.MONTH) + 1));
		queryEvent.addPropertyFilter(new PropertyInt("year", calOfTheMonth.get(Calendar.YEAR)));

		final ArrayList<Document> documentsEvent = queryEvent.getDocuments();

		if (documentsEvent.size() > 0) {
			for (final Document document : documentsEvent) {
				final Link eLink = new Link();

				eLink.setContent(document.getProperty("name").getValueAsText());

				final Expression exp = new Expression();
				exp.setSlovak("udalosť");
				exp.setEnglish("event");

				// The sub-line appends Screen.getNameForDoc in bold after the localized kind word,
				// as the note and goal links also do.
				eLink.setSubContent(exp.getValue() + ", <b>"
						+ Screen.getNameForDoc(document) + "</b>");
				eLink.setImageId(R.drawable.icon_ruby);

				eLink.setCommand(new Command() {

					@Override
					public void execute() {
						final FormEvent formEvent = new FormEvent();
						formEvent.setDocument(document);
						formEvent.showAndRemember();
					}

				});

				parent.addChildren(eLink);
			}
		}

		final Query queryNote = new Query();

		queryNote.addForm("Note");
		queryNote.addPropertyFilter(new PropertyInt("day", calOfTheMonth.get(Calendar.DAY_OF_MONTH)));
		queryNote.addPropertyFilter(new PropertyInt("month", calOfTheMonth.get(Calendar.MONTH) + 1));
		queryNote.addPropertyFilter(new PropertyInt("year", calOfTheMonth.get(Calendar.YEAR)));

		final ArrayList<Document> documentNote = queryNote.getDocuments();

		if (documentNote.size() > 0) {
			for (final Document document : documentNote) {
				final Link eLink = new Link();

				eLink.setContent(document.getProperty("name").getValueAsText());

				final Expression exp = new Expression();
				exp.setSlovak("poznámka");
				exp.setEnglish("note ");

				eLink.setSubContent(exp.getValue() + ", <b>"
						+ Screen.getNameForDoc(document) + "</b>");
				eLink.setImageId(R.drawable.icon_script_text);

				eLink.setCommand(new Command() {

					@Override
					public void execute() {
						final FormNote formNote = new FormNote();
						formNote.setDocument(document);
						formNote.showAndRemember();
					}

				});
				parent.addChildren(eLink);
			}
		}

		// One query covers several forms at once, all sharing the same date filters. The "Payment"
		// form is included only for a super-admin user.
		final Query queryLinkIncomeExpense = new Query();
		queryLinkIncomeExpense.addForm("Income");
		queryLinkIncomeExpense.addForm("Expense");
		if (ForActivity.isCurrentUserSuperAdmin()) {
			queryLinkIncomeExpense.addForm("Payment");
		}

		queryLinkIncomeExpense.addForm("Wage");
		queryLinkIncomeExpense.addForm("PaymentCustomer");
		queryLinkIncomeExpense.addPropertyFilter(new PropertyInt("day", calOfTheMonth.get(Calendar.DAY_OF_MONTH)));
		queryLinkIncomeExpense.addPropertyFilter(new PropertyInt("month", calOfTheMonth
				.get(Calendar.MONTH) + 1));
		queryLinkIncomeExpense.addPropertyFilter(new PropertyInt("year", calOfTheMonth.get(Calendar.YEAR)));

		final ArrayList<Document> documentsLinkIncomeExpense = queryLinkIncomeExpense
				.getDocuments();

		if (documentsLinkIncomeExpense.size() > 0) {
			// Display and behaviour of these links come entirely from LinkIncomeExpense once it is
			// given the document.
			for (final Document document : documentsLinkIncomeExpense) {
				final LinkIncomeExpense linkIncomeExpense = new LinkIncomeExpense();

				linkIncomeExpense.setDocument(document);

				parent.addChildren(linkIncomeExpense);
			}
		}

		final Query queryGoal = new Query();

		queryGoal.addForm("Goal");
		queryGoal.addPropertyFilter(new PropertyInt("day", calOfTheMonth.get(Calendar.DAY_OF_MONTH)));
		queryGoal.addPropertyFilter(new PropertyInt("month", calOfTheMonth.get(Calendar.MONTH) + 1));
		queryGoal.addPropertyFilter(new PropertyInt("year", calOfTheMonth.get(Calendar.YEAR)));

		final ArrayList<Document> documentGoal = queryGoal.getDocuments();

		if (documentGoal.size() > 0) {
			for (final Document document : documentGoal) {
				final Link eLink = new Link();

				eLink.setContent(document.getProperty("name").getValueAsText());

				final Expression exp = new Expression();
				exp.setSlovak("cieľ");
				exp.setEnglish("goal ");

				eLink.setSubContent(exp.getValue() + ", <b>"
						+ Screen.getNameForDoc(document) + "</b>");
			
				// Icon choice follows a fixed priority: completed wins over suspended ("1" as
				// text), and anything else gets the star icon.
				if (((PropertyBoolean) document.getProperty("completed"))
						.getValue()) {
					eLink.setImageId(R.drawable.icon_accept);
				} else if (document.getPropertyValue("suspended").equals("1")) {
					eLink.setImageId(R.drawable.icon_pause);
				} else {
					eLink.setImageId(R.drawable.icon_star);	
				}

				eLink.setCommand(new Command() {

					@Override
					public void execute() {
						final FormGoal formGoal = new FormGoal();
						formGoal.setDocument(document);
						formGoal.showAndRemember();
					}

				});
				parent.addChildren(eLink);
			}
		}
	
	}

}

/*
 * Builds the home screen of the intranet app: a description, two language actions, and a long body
 * assembled from queries for today's date and the current month. What the body contains depends on
 * the logged-in account name and profile document, both read from ActivityDziovina: with no
 * account a login link is offered, and without a profile every section menu, the messages and the
 * quick actions are left out. Every list entry is a Link or Action whose Command builds a form or
 * view and calls showAndRemember, so no target screen is created until it is tapped. Each text
 * comes from an Expression holding a Slovak and an English variant. The language commands store
 * the choice in SharedPreferences, set the static ApplicationDziovina.LANGUAGE and show this
 * screen again. All counts, sums and random picks are queried afresh each time defineContent runs.
 */
package sk.selsavo.dziovina.screens;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.ApplicationDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.dialogs.DialogConfirmLogout;
import sk.selsavo.dziovina.forms.FormBirthDay;
import sk.selsavo.dziovina.forms.FormEvent;
import sk.selsavo.dziovina.forms.FormExpense;
import sk.selsavo.dziovina.forms.FormGoal;
import sk.selsavo.dziovina.forms.FormHoliday;
import sk.selsavo.dziovina.forms.FormIncome;
import sk.selsavo.dziovina.forms.FormInformation;
import sk.selsavo.dziovina.forms.FormMessage;
import sk.selsavo.dziovina.forms.FormNameDay;
import sk.selsavo.dziovina.forms.FormNote;
import sk.selsavo.dziovina.forms.FormPayment;
import sk.selsavo.dziovina.forms.FormPaymentCustomer;
import sk.selsavo.dziovina.forms.FormRedLetterDayDynamic;
import sk.selsavo.dziovina.forms.FormRedLetterDayStatic;
import sk.selsavo.dziovina.forms.FormUser;
import sk.selsavo.dziovina.forms.FormWage;
import sk.selsavo.dziovina.views.ViewAccountPlans;
import sk.selsavo.dziovina.views.ViewAccounts;
import sk.selsavo.dziovina.views.ViewBirthDays;
import sk.selsavo.dziovina.views.ViewBookmarks;
import sk.selsavo.dziovina.views.ViewBudgetItems;
import sk.selsavo.dziovina.views.ViewCitates;
import sk.selsavo.dziovina.views.ViewCompanies;
import sk.selsavo.dziovina.views.ViewCustomers;
import sk.selsavo.dziovina.views.ViewEvents;
import sk.selsavo.dziovina.views.ViewExpenses;
import sk.selsavo.dziovina.views.ViewFinances;
import sk.selsavo.dziovina.views.ViewGoals;
import sk.selsavo.dziovina.views.ViewHelpRequests;
import sk.selsavo.dziovina.views.ViewHolidays;
import sk.selsavo.dziovina.views.ViewImages;
import sk.selsavo.dziovina.views.ViewIncomes;
import sk.selsavo.dziovina.views.ViewJokes;
import sk.selsavo.dziovina.views.ViewMarketplaceItems;
import sk.selsavo.dziovina.views.ViewMemos;
import sk.selsavo.dziovina.views.ViewMerchants;
import sk.selsavo.dziovina.views.ViewNameDays;
import sk.selsavo.dziovina.views.ViewNotes;
import sk.selsavo.dziovina.views.ViewPasswords;
import sk.selsavo.dziovina.views.ViewPeople;
import sk.selsavo.dziovina.views.ViewQuestions;
import sk.selsavo.dziovina.views.ViewRedLetterDaysDynamic;
import sk.selsavo.dziovina.views.ViewRedLetterDaysStatic;
import sk.selsavo.dziovina.views.ViewRules;
import sk.selsavo.dziovina.views.ViewShouts;
import sk.selsavo.dziovina.views.ViewUsers;
import sk.selsavo.dziovina.views.ViewWages;
import sk.selsavo.dziovina.views.ViewWeights;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.Query;
import sk.selsavo.framework.basics.properties.PropertyBoolean;
import sk.selsavo.framework.basics.properties.PropertyDouble;
import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Image;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.Screen;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.components.Text;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;
import sk.selsavo.framework.helpers.Formatter;
import sk.selsavo.framework.helpers.Helper;

/**
 * Declares no fields of its own; everything it reads is static or inherited, namely
 * ApplicationDziovina.LANGUAGE, the current user from ActivityDziovina, and the inherited
 * actionBar and body containers that its three overridden hooks fill.
 */
public class ScreenWelcome extends Screen {

	@Override
	public void defineContentScreen() {
		// Both language variants are set before getValue is read, and the description is taken
		// once while this method runs.
		Expression expression = new Expression();
		expression.setSlovak("dzI/Ov intranet...");
		expression.setEnglish("dzI/O's intranet...");
		// The description is set before the base defineContentScreen runs, so it is already in
		// place when the base method executes.
		this.setDescription(expression.getValue());
		super.defineContentScreen();
	}

	@Override
	public void defineActions() {
		// The base actions are defined first, so the two language actions are appended after them
		// in the inherited actionBar.
		super.defineActions();
		
		Action action;
		
		// language english
		action = new Action();
		action.setContent("English");
		// The dark green bubble marks the active language; LANGUAGE is compared with the same
		// two-letter codes en and sk that the commands of these actions store.
		if (ApplicationDziovina.LANGUAGE.equals("en")){
			action.setBackgroundId(R.drawable.bubble_green_dark);
		}
		action.setImageId(R.drawable.icon_globe);
		action.setCommand(new Command(){
			@Override
			public void execute(){
				// Mode 0 is Context.MODE_PRIVATE; the choice goes to the stored_data preferences
				// under the key language, so it persists beyond this screen.
				SharedPreferences settings = ApplicationDziovina.getApplication().getSharedPreferences("stored_data", 0);
				SharedPreferences.Editor editor = settings.edit();
		    	editor.putString("language", "en");
		    	// commit writes synchronously and returns only after the write, so the value is
		    	// stored before the screen is shown again.
		    	editor.commit();
		    	
		    	// The static field is updated as well because the stored preference alone does not
		    	// change what this session builds; every Expression read after this assignment
		    	// sees en.
		    	ApplicationDziovina.LANGUAGE = "en";

				// Showing this screen again after LANGUAGE changed lets the texts and the
				// highlighted action be produced for the new language; setting the field first is
				// what makes that work.
				ScreenWelcome.this.show();
			}
		});
		actionBar.addChildren(action);
		
		// language slovak
		action = new Action();
		action.setContent("Slovensky");
		// Same rule as for English: the bubble is applied only when sk is the active code.
		if (ApplicationDziovina.LANGUAGE.equals("sk")){
			action.setBackgroundId(R.drawable.bubble_green_dark);
		}
		action.setImageId(R.drawable.icon_globe);
		action.setCommand(new Command(){
			@Override
			public void execute(){
				// Mirror of the English command with sk: persist first, then set the static field,
				// then show, and that order keeps the stored and in-memory language in step.
				SharedPreferences settings = ApplicationDziovina.getApplication().getSharedPreferences("stored_data", 0);
				SharedPreferences.Editor editor = settings.edit();
		    	editor.putString("language", "sk");
		    	editor.commit();
		    	
		    	ApplicationDziovina.LANGUAGE = "sk";
		    	
		    	ScreenWelcome.this.show();
			}
		});
		actionBar.addChildren(action);
	}

	@Override
	public void defineContent() {
		// The base content comes first; everything below is appended to body in the order it is
		// created, so the order of blocks in this method is their order on screen.
		super.defineContent();
		Expression expression;
		Text text;
		
		// welcome
		expression = new Expression();
		expression.setSlovak("vitaj v <b>DZIOVINE</b>, dzI/Ovom intranete...");
		expression.setEnglish("welcome in <b>DZIOVINA</b>, dzI/O's intranet...");
		text = new Text();
		text.setContent(expression.getValue());
		// Texts may contain HTML tags such as b and br; the same markup is used in every content
		// and sub content string built below.
		this.body.addChildren(text);
		
		expression = new Expression();
		expression.setSlovak("dzI/Ov intranet slúži pre <b>DZIA</b> ako aj jeho priateľov na zdieľanie obsahu informačného charakteru...");
		expression.setEnglish("dzI/O's intranet serves for <b>DZIO</b> and his friends for sharing a content of information character...");
		text = new Text();
		text.setContent(expression.getValue());
		this.body.addChildren(text);
		
		// user
		expression = new Expression();
		expression.setSlovak("používateľ");
		expression.setEnglish("user");
		SubHeadline subHeadline = new SubHeadline();
		subHeadline.setContent(expression.getValue());
		// Each section heading is made the same way, a SubHeadline without margin followed by a
		// banner Image.
		subHeadline.setHasMargin(false);
		this.body.addChildren(subHeadline);
		
		Image image;
		image = new Image();
		image.setBackgroundId(R.drawable.banner_users);
		this.body.addChildren(image);
		
		// An empty account name means nobody is logged in; the profile is a separate document and
		// can be null even when an account name exists.
		String accountName = ActivityDziovina.getCurrentUserName();
		// Declared final because anonymous commands below capture it; its null test also gates the
		// quick actions, the messages and every section menu further down.
		final Document userProfile = ActivityDziovina.getUserProfile();
		
		// With no account only the login prompt and link are shown; the profile and logout links
		// exist only in the other branch.
		if (accountName.equals("")) {
			expression = new Expression();
			expression.setSlovak("ak chceš využiť naplno potenciál aplikácie, musíš byť prihlásený...");
			expression.setEnglish("if you want to use full potential of the application, you have to be logged...");
			text = new Text();
			text.setContent(expression.getValue());
			this.body.addChildren(text);
			
			Link linkLogin = new Link();
			expression = new Expression();
			expression.setSlovak("Prihlásiť");
			expression.setEnglish("Login");
			linkLogin.setContent(expression.getValue());
			expression = new Expression();
			expression.setSlovak("autentifikácia používateľa...");
			expression.setEnglish("autenthentification of user...");
			linkLogin.setSubContent(expression.getValue());
			linkLogin.setImageId(R.drawable.icon_user);
			linkLogin.setCommand(new Command(){
				@Override
				public void execute() {
					// A new ScreenLogin is created on every tap, so nothing about the login screen
					// is prepared while this screen is built.
					ScreenLogin screenLogin = new ScreenLogin();
					screenLogin.showAndRemember();
				}	
			});
			this.body.addChildren(linkLogin);
			
		} else {
			// The greeting uses the name getNameForDoc returns for the profile, which may be null
			// here when the account has no profile yet.
			String userName = this.getNameForDoc(userProfile);
			expression = new Expression();
			expression.setSlovak("si prihlásený ako <b>" + userName + "</b>...");
			expression.setEnglish("you are logged as <b>" + userName + "</b>...");
			text = new Text();
			text.setContent(expression.getValue());
			this.body.addChildren(text);
			
			// Inside this branch the account name is already non-empty, so the prompt depends only
			// on the missing profile: a logged-in account without a profile is asked to fill one
			// in.
			if (userProfile == null && !ActivityDziovina.getCurrentUserName().equals("")) {
				expression = new Expression();
				expression.setSlovak("prosím vyplň si profil používateľa, aby si mohol používať aplikáciu...");
				expression.setEnglish("please fill up user profile in order to use application...");
				text = new Text();
				text.setContent(expression.getValue());
				this.body.addChildren(text);
			}
			
			Link linkBrowserUsers = new Link();
			// This link shows the raw account name, whereas the greeting above uses the name
			// derived from the profile.
			linkBrowserUsers.setContent(accountName);
			expression = new Expression();
			expression.setSlovak("otvoriť profil...");
			expression.setEnglish("open profile...");
			linkBrowserUsers.setSubContent(expression.getValue());
			linkBrowserUsers.setImageId(R.drawable.icon_user);
			linkBrowserUsers.setCommand(new Command(){
				@Override
				public void execute() {
					// With a profile the form opens on that document; without one an editable form
					// is opened and its title is prefilled with the account name.
					FormUser formUser = new FormUser();	
					if (userProfile != null) {
						formUser.setDocument(userProfile);
					} else {						
						formUser.setEditable(true);
						formUser.getDocument().title.setValue(accountName);
					}
					formUser.showAndRemember();
				}	
			});
			this.body.addChildren(linkBrowserUsers);
			
			
			Link linkLogout = new Link();
			expression = new Expression();
			expression.setSlovak("Odhlásiť");
			expression.setEnglish("Logout");
			linkLogout.setContent(expression.getValue());
			expression = new Expression();
			expression.setSlovak("dovidenia...");
			expression.setEnglish("bye...");
			linkLogout.setSubContent(expression.getValue());
			linkLogout.setImageId(R.drawable.icon_user);
			linkLogout.setCommand(new Command(){
				@Override
				public void execute() {
					DialogConfirmLogout dcl = new DialogConfirmLogout();
					// The dialog receives this screen as a reference; the logout step itself is
					// carried out by the dialog, not here.
					dcl.setScreen(ScreenWelcome.this);
					dcl.show();					
				}	
			});
			this.body.addChildren(linkLogout);
		}

		
		// users
		expression = new Expression();
		expression.setSlovak("chceš vedieť, kto sa tu nachádza?");
		expression.setEnglish("do you want to know who is here?");
		text = new Text();
		text.setContent(expression.getValue());
		this.body.addChildren(text);
		
		// The participants link is offered to everyone, logged in or not, and opens the users list
		// view on tap.
		Link linkUsers = new Link();
		expression = new Expression();
		expression.setSlovak("Účastníci");
		expression.setEnglish("Participants");
		linkUsers.setContent(expression.getValue());
		expression = new Expression();
		expression.setSlovak("profily používateľov...");
		expression.setEnglish("user profiles...");
		linkUsers.setSubContent(expression.getValue());
		linkUsers.setImageId(R.drawable.icon_group);
		linkUsers.setCommand(new Command(){
			@Override
			public void execute() {
				ViewUsers viewUsers = new ViewUsers();
				viewUsers.showAndRemember();
			}	
		});
		this.body.addChildren(linkUsers);
		
		// today - holidays, namedays, birthdays, events, notes
		expression = new Expression();
		expression.setSlovak("dnes");
		expression.setEnglish("today");
		subHeadline = new SubHeadline();
		subHeadline.setContent(expression.getValue());
		subHeadline.setHasMargin(false);
		this.body.addChildren(subHeadline);
		
		image = new Image();
		image.setBackgroundId(R.drawable.banner_today);
		this.body.addChildren(image);
		
		// The event and note shortcuts appear only for accounts that have a profile document.
		if (userProfile != null) {
			// actions
			ActionBar actionBar = new ActionBar();
			this.body.addChildren(actionBar);
			
			expression = new Expression();
			expression.setSlovak("Udalosť");
			expression.setEnglish("Event");
			Action action = new Action();
			action.setContent(expression.getValue());
			action.setImageId(R.drawable.icon_new);
			action.setCommand(new Command(){
				@Override
				public void execute() {
					FormEvent form = new FormEvent();
					// setEditable(true) with no document set opens a blank form ready for input,
					// unlike the list links below, which open existing documents.
					form.setEditable(true);
					form.showAndRemember();
				}
			});
			actionBar.addChildren(action);
			
			expression = new Expression();
			expression.setSlovak("Poznámka");
			expression.setEnglish("Note");
			action = new Action();
			action.setContent(expression.getValue());
			action.setImageId(R.drawable.icon_new);
			action.setCommand(new Command(){
				@Override
				public void execute() {
					FormNote form = new FormNote();
					form.setEditable(true);
					form.showAndRemember();
				}
			});
			actionBar.addChildren(action);
		}
		
		// One Calendar snapshot drives every today query, so they all filter on the same date.
		// Calendar.MONTH counts from 0, which is why each month filter adds 1: March gives 2 + 1 =
		// 3.
		Calendar today = Calendar.getInstance();

		expression = new Expression();
		expression.setSlovak("dnes je :");
		expression.setEnglish("today is : ");
		text = new Text();
		// The numbers are concatenated without padding, so 5 March 2024 gives 5.3.2024; the
		// weekday comes from Helper.getDayOfWeek and is lower-cased before it is set in bold.
		text.setContent(expression.getValue() + " " + "<b>" + Helper.getDayOfWeek(today.get(Calendar.DAY_OF_WEEK)).toLowerCase() + "</b>" + ", " + today.get(Calendar.DAY_OF_MONTH) + "." + (today.get(Calendar.MONTH) + 1) + "." + today.get(Calendar.YEAR));
		this.body.addChildren(text);
		
		// Holidays match day, month and year, so a holiday document stands for one specific date
		// and has to exist for each year it should appear.
		Query queryHolidays = new Query();
		queryHolidays.addForm("Holiday");
		queryHolidays.addPropertyFilter(new PropertyInt("day", today.get(Calendar.DAY_OF_MONTH)));
		queryHolidays.addPropertyFilter(new PropertyInt("month", today.get(Calendar.MONTH) + 1));
		queryHolidays.addPropertyFilter(new PropertyInt("year", today.get(Calendar.YEAR)));
		ArrayList<Document> docsHoliday = queryHolidays.getDocuments();
		
		if (docsHoliday.size() > 0) {					
			for (final Document doc : docsHoliday) {
				Link linkHoliday = new Link();
				// Holiday links are titled from the name property, whereas name days below use the
				// document title.
				linkHoliday.setContent(doc.getProperty("name").getValueAsText());
				expression = new Expression();
				expression.setSlovak("sviatok");
				expression.setEnglish("holiday");
				linkHoliday.setSubContent(expression.getValue());
				linkHoliday.setSubContentColor("gray");
				linkHoliday.setImageId(R.drawable.icon_christmas_tree);
				linkHoliday.setCommand(new Command(){
					@Override
					public void execute() {
						FormHoliday form = new FormHoliday();
						form.setDocument(doc);
						form.showAndRemember();
					}	
				});
				this.body.addChildren(linkHoliday);
			}
		}
		
		// Name days filter on day and month only, so a single document appears on the same date
		// every year.
		Query queryNamedays = new Query();
		queryNamedays.addForm("NameDay");
		queryNamedays.addPropertyFilter(new PropertyInt("day", today.get(Calendar.DAY_OF_MONTH)));
		queryNamedays.addPropertyFilter(new PropertyInt("month", today.get(Calendar.MONTH) + 1));
		ArrayList<Document> docsNameDays = queryNamedays.getDocuments();
		
		if (docsNameDays.size() > 0) {
			for (final Document doc : docsNameDays) {
				Link linkNameDay = new Link();
				linkNameDay.setContent(doc.title.getValue());
				expression = new Expression();
				expression.setSlovak("meniny");
				expression.setEnglish("nameday");
				linkNameDay.setSubContent(expression.getValue());
				linkNameDay.setSubContentColor("gray");
				linkNameDay.setImageId(R.drawable.icon_cake);
				linkNameDay.setCommand(new Command(){
					@Override
					public void execute() {
						FormNameDay form = new FormNameDay();
						form.setDocument(doc);
						form.showAndRemember();
					}	
				});
				this.body.addChildren(linkNameDay);
			}
		}
		
		// Birthdays also skip the year filter; the stored year only serves to compute the age
		// shown in the sub text.
		Query queryBirthDays = new Query();
		queryBirthDays.addForm("BirthDay");
		queryBirthDays.addPropertyFilter(new PropertyInt("day", today.get(Calendar.DAY_OF_MONTH)));
		queryBirthDays.addPropertyFilter(new PropertyInt("month", today.get(Calendar.MONTH) + 1));
		ArrayList<Document> docsBirthDays = queryBirthDays.getDocuments();
		
		if (docsBirthDays.size() > 0) {
			for (final Document doc : docsBirthDays) {
				// The age is a plain difference of years: a stored year of 2000 gives 24 in 2024,
				// and since the list only holds today's birthdays, no month or day correction is
				// needed.
				int years = today.get(Calendar.YEAR) - ((PropertyInt)doc.getProperty("year")).getValue();
				String content = "";
				
				expression = new Expression();
				// A stored year of 0 produces no age line; both language variants are set to empty
				// text.
				if (((PropertyInt)doc.getProperty("year")).getValue() == 0) {
					expression.setEnglish("");
					expression.setSlovak("");
				} else {
					// Slovak needs three plural forms: 1 gives rok, 2 to 4 give roky, and 5 or
					// more give rokov, while English uses year only for 1. Values below 1, such as
					// 0 when the stored year equals the current one, fall into the years < 5
					// branch and read 0 years or 0 roky.
					if (years == 1) {
						expression.setEnglish(years + " year<br>");
						expression.setSlovak(years + " rok<br>");
					} else if (years < 5) {
						expression.setEnglish(years + " years<br>");
						expression.setSlovak(years + " roky<br>");	
					} else {
						expression.setEnglish(years + " years<br>");
						expression.setSlovak(years + " rokov<br>");
					}
				}
				// The sub text is built in three parts: the age line ending in a line break, the
				// birthday-from text, and the bold name, giving for example 24 years, a break,
				// then birthday from and the name.
				content = expression.getValue();
				
				expression = new Expression();
				expression.setSlovak("narodeniny od ");
				expression.setEnglish("birthday from ");
				content += expression.getValue();
				
				content += "<b>" + this.getNameForDoc(doc) + "</b>";

				Link linkBirthDay = new Link();
				linkBirthDay.setContent(doc.title.getValue());
				linkBirthDay.setSubContent(content);
				linkBirthDay.setSubContentColor("gray");
				linkBirthDay.setImageId(R.drawable.icon_cake);
				linkBirthDay.setCommand(new Command(){
					@Override
					public void execute() {
						FormBirthDay form = new FormBirthDay();
						form.setDocument(doc);
						form.showAndRemember();
					}	
				});
				this.body.addChildren(linkBirthDay);
			}
		}
		
		// Dynamic red letter days include the year in the filter, so each stands for one specific
		// date, while the static ones below recur every year on day and month.
		Query queryRedLetterDaysDynamic = new Query();
		queryRedLetterDaysDynamic.addForm("RedLetterDayDynamic");
		queryRedLetterDaysDynamic.addPropertyFilter(new PropertyInt("day", today.get(Calendar.DAY_OF_MONTH)));
		queryRedLetterDaysDynamic.addPropertyFilter(new PropertyInt("month", today.get(Calendar.MONTH) + 1));
		queryRedLetterDaysDynamic.addPropertyFilter(new PropertyInt("year", today.get(Calendar.YEAR)));
		ArrayList<Document> docsRedLetterDayDynamic = queryRedLetterDaysDynamic.getDocuments();
		
		if (docsRedLetterDayDynamic.size() > 0) {					
			for (final Document doc : docsRedLetterDayDynamic) {
				Link linkRedLetterDayDynamic = new Link();
				linkRedLetterDayDynamic.setContent(doc.getProperty("name").getValueAsText());
				expression = new Expression();
				expression.setSlovak("pamätný deň");
				expression.setEnglish("red letter day");
				linkRedLetterDayDynamic.setSubContent(expression.getValue());
				linkRedLetterDayDynamic.setSubContentColor("gray");
				linkRedLetterDayDynamic.setImageId(R.drawable.icon_ribbon);
				linkRedLetterDayDynamic.setCommand(new Command(){
					@Override
					public void execute() {
						FormRedLetterDayDynamic form = new FormRedLetterDayDynamic();
						form.setDocument(doc);
						form.showAndRemember();
					}	
				});
				this.body.addChildren(linkRedLetterDayDynamic);
			}
		}
		
		Query queryRedLetterDaysStatic = new Query();
		queryRedLetterDaysStatic.addForm("RedLetterDayStatic");
		queryRedLetterDaysStatic.addPropertyFilter(new PropertyInt("day", today.get(Calendar.DAY_OF_MONTH)));
		queryRedLetterDaysStatic.addPropertyFilter(new PropertyInt("month", today.get(Calendar.MONTH) + 1));
		ArrayList<Document> docsRedLetterDayStatic = queryRedLetterDaysStatic.getDocuments();
		
		if (docsRedLetterDayStatic.size() > 0) {					
			for (final Document doc : docsRedLetterDayStatic) {
				Link linkRedLetterDayStatic = new Link();
				linkRedLetterDayStatic.setContent(doc.getProperty("name").getValueAsText());
				expression = new Expression();
				expression.setSlovak("pamätný deň");
				expression.setEnglish("red letter day");
				linkRedLetterDayStatic.setSubContent(expression.getValue());
				linkRedLetterDayStatic.setSubContentColor("gray");
				linkRedLetterDayStatic.setImageId(R.drawable.icon_ribbon);
				linkRedLetterDayStatic.setCommand(new Command(){
					@Override
					public void execute() {
						FormRedLetterDayStatic form = new FormRedLetterDayStatic();
						form.setDocument(doc);
						form.showAndRemember();
					}	
				});
				this.body.addChildren(linkRedLetterDayStatic);
			}
		}
		
		// Events and notes both match the full date and show the name property as title, with the
		// bold name from getNameForDoc in the sub text.
		Query queryEvents = new Query();
		queryEvents.addForm("Event");
		queryEvents.addPropertyFilter(new PropertyInt("day", today.get(Calendar.DAY_OF_MONTH)));
		queryEvents.addPropertyFilter(new PropertyInt("month", today.get(Calendar.MONTH) + 1));
		queryEvents.addPropertyFilter(new PropertyInt("year", today.get(Calendar.YEAR)));
		ArrayList<Document> docsEvent = queryEvents.getDocuments();
		
		if (docsEvent.size() > 0) {					
			for (final Document doc : docsEvent) {
				Link linkEvent = new Link();
				linkEvent.setContent(doc.getProperty("name").getValueAsText());
				expression = new Expression();
				expression.setSlovak("udalosť od ");
				expression.setEnglish("event from ");
				linkEvent.setSubContent(expression.getValue() + "<b>" + this.getNameForDoc(doc) + "</b>");
				linkEvent.setSubContentColor("gray");
				linkEvent.setImageId(R.drawable.icon_ruby);
				linkEvent.setCommand(new Command(){
					@Override
					public void execute() {
						FormEvent form = new FormEvent();
						form.setDocument(doc);
						form.showAndRemember();
					}	
				});
				this.body.addChildren(linkEvent);
			}
		}
		
		Query queryNotes = new Query();
		queryNotes.addForm("Note");
		queryNotes.addPropertyFilter(new PropertyInt("day", today.get(Calendar.DAY_OF_MONTH)));
		queryNotes.addPropertyFilter(new PropertyInt("month", today.get(Calendar.MONTH) + 1));
		queryNotes.addPropertyFilter(new PropertyInt("year", today.get(Calendar.YEAR)));
		ArrayList<Document> docsNote = queryNotes.getDocuments();
		
		if (docsNote.size() > 0) {					
			for (final Document doc : docsNote) {
				Link linkNote = new Link();
				linkNote.setContent(doc.getProperty("name").getValueAsText());
				expression = new Expression();
				expression.setSlovak("poznámka od ");
				expression.setEnglish("note from ");
				linkNote.setSubContent(expression.getValue() + "<b>" + this.getNameForDoc(doc) + "</b>");
				linkNote.setSubContentColor("gray");
				linkNote.setImageId(R.drawable.icon_script_text);
				linkNote.setCommand(new Command(){
					@Override
					public void execute() {
						FormNote form = new FormNote();
						form.setDocument(doc);
						form.showAndRemember();
					}	
				});
				this.body.addChildren(linkNote);
			}
		}
		
		// transactions
		Query queryTransactions = new Query();
		queryTransactions.addForm("Income");
		queryTransactions.addForm("Expense");
		if (ActivityDziovina.isCurrentUserSuperAdmin()){
			queryTransactions.addForm("Payment");
		}
		queryTransactions.addForm("Wage");
		queryTransactions.addForm("PaymentCustomer");
		queryTransactions.addPropertyFilter(new PropertyInt("day", today.get(Calendar.DAY_OF_MONTH)));
		queryTransactions.addPropertyFilter(new PropertyInt("month", today.get(Calendar.MONTH) + 1));
		queryTransactions.addPropertyFilter(new PropertyInt("year", today.get(Calendar.YEAR)));
		ArrayList<Document> docsTransactions = queryTransactions.getDocuments();
		
		if (docsTransactions.size() > 0) {					
			// Each document is dispatched on its form value; every branch sets the title, icon,
			// command and the Expression that the shared lines after the chain use for the sub
			// text.
			for (final Document doc : docsTransactions) {
				Link linkTransaction = new Link();
				linkTransaction.setBackgroundId(R.drawable.bubble_black);
				// Income documents use the name property as title and open in FormIncome.
				if (doc.form.getValue().equals("Income")) {
					linkTransaction.setContent(doc.getProperty("name").getValueAsText());
					expression = new Expression();
					expression.setSlovak("príjem od ");
					expression.setEnglish("income from ");
					linkTransaction.setImageId(R.drawable.icon_plus);
					linkTransaction.setCommand(new Command(){
						@Override
						public void execute() {
							FormIncome form = new FormIncome();
							form.setDocument(doc);
							form.showAndRemember();
						}	
					});
				} else if (doc.form.getValue().equals("Payment")) {
					// Payment and PaymentCustomer titles are built from payerName with fixed
					// Slovak prefixes rather than an Expression, and both keep the income wording
					// in the sub text.
					linkTransaction.setContent("príspevok na simulátor všetkého od " + doc.getProperty("payerName").getValueAsText());
					expression = new Expression();
					expression.setSlovak("príjem od ");
					expression.setEnglish("income from ");
					linkTransaction.setImageId(R.drawable.icon_plus);
					linkTransaction.setCommand(new Command(){
						@Override
						public void execute() {
							FormPayment form = new FormPayment();
							form.setDocument(doc);
							form.showAndRemember();
						}	
					});
				} else if (doc.form.getValue().equals("PaymentCustomer")) {
					linkTransaction.setContent("platba od zákazníka " + doc.getProperty("payerName").getValueAsText());
					expression = new Expression();
					expression.setSlovak("príjem od ");
					expression.setEnglish("income from ");
					linkTransaction.setImageId(R.drawable.icon_plus);
					linkTransaction.setCommand(new Command(){
						@Override
						public void execute() {
							FormPaymentCustomer form = new FormPaymentCustomer();
							form.setDocument(doc);
							form.showAndRemember();
						}	
					});
				} else if (doc.form.getValue().equals("Wage")) {
					// Wages get a fixed mzda prefix before their name and are counted as income
					// like the other branches above.
					linkTransaction.setContent("mzda " + doc.getProperty("name").getValueAsText());
					expression = new Expression();
					expression.setSlovak("príjem od ");
					expression.setEnglish("income from ");
					linkTransaction.setImageId(R.drawable.icon_plus);
					linkTransaction.setCommand(new Command(){
						@Override
						public void execute() {
							FormWage form = new FormWage();
							form.setDocument(doc);
							form.showAndRemember();
						}	
					});
				} else {
					// Only Expense can reach this branch, since it is the one form in the query
					// not tested above. Each part tolerates a missing property: budgetItemName
					// Food, name Lunch and no merchantName give Food - Lunch, and with
					// merchantName Shop it becomes Food - Lunch (Shop).
					String content = 
							((doc.getProperty("budgetItemName") == null) ? "" : doc.getProperty("budgetItemName").getValueAsText()) + " - " +
							((doc.getProperty("name") == null) ? "" : doc.getProperty("name").getValueAsText()) +
							((doc.getProperty("merchantName") == null) ? "" : " (" + doc.getProperty("merchantName").getValueAsText() + ")");
					linkTransaction.setContent(content);
		
					expression = new Expression();
					expression.setSlovak("výdavok od ");
					expression.setEnglish("expense from ");
					linkTransaction.setImageId(R.drawable.icon_minus);
					linkTransaction.setCommand(new Command(){
						@Override
						public void execute() {
							FormExpense form = new FormExpense();
							form.setDocument(doc);
							form.showAndRemember();
						}	
					});
				}
				// Every form in this query is read as having a PropertyDouble balance;
				// Formatter.getValueAsMoney renders it as the value shown on the link.
				linkTransaction.setValue(Formatter.getValueAsMoney(((PropertyDouble)doc.getProperty("balance")).getValue()));
				// expression here is the one assigned in whichever branch ran, so the income or
				// expense wording always matches the form of the document.
				linkTransaction.setSubContent(expression.getValue() + "<b>" + this.getNameForDoc(doc) + "</b>");
				linkTransaction.setSubContentColor("gray");
				this.body.addChildren(linkTransaction);
			}
		}
		
		// Goals
		Query queryGoals = new Query();
		// Open goals are listed with no date filter: every Goal whose completed flag is false
		// appears on every build until it is marked completed.
		queryGoals.addForm("Goal");
		queryGoals.addPropertyFilter(new PropertyBoolean("completed", false));
		ArrayList<Document> docsGoals = queryGoals.getDocuments();
		
		if (docsGoals.size() > 0) {
			for (final Document doc : docsGoals) {
				Link linkGoals = new Link();
				linkGoals.setContent(doc.getProperty("name").getValueAsText());
				expression = new Expression();
				expression.setSlovak("cieľ ");
				expression.setEnglish("goal ");
				linkGoals.setSubContent(expression.getValue());
				linkGoals.setSubContentColor("gray");
				linkGoals.setImageId(R.drawable.icon_star);
				linkGoals.setCommand(new Command(){
					@Override
					public void execute() {
						FormGoal form = new FormGoal();
						form.setDocument(doc);
						form.showAndRemember();
					}	
				});
				this.body.addChildren(linkGoals);
			}
		}
		
		// messages
		if (userProfile != null) {
			Query queryMessages = new Query();
			queryMessages.addForm("Message");
			queryMessages.addPropertyFilter(new PropertyText("to", ActivityDziovina.getCurrentUserName()));
			queryMessages.setState(0);
			queryMessages.setSortingCreated();
			final ArrayList<Document> docsMessages = queryMessages.getDocuments();
			
			// The messenger heading, banner and notice appear only when at least one such message
			// exists.
			if (docsMessages.size() > 0) {
				subHeadline = new SubHeadline();
				subHeadline.setContent("messenger");
				subHeadline.setHasMargin(false);
				this.body.addChildren(subHeadline);
				
				image = new Image();
				image.setBackgroundId(R.drawable.banner_messenger);
				this.body.addChildren(image);
				
				expression = new Expression();
				expression.setSlovak("máš nové správy...");
				expression.setEnglish("you have new messages...");
				text = new Text();
				text.setContent(expression.getValue());
				this.body.addChildren(text);
				for (final Document doc : docsMessages) {
					Link linkMessages = new Link();
					// The title shows the sender as returned by getNameForUserName for the from
					// account name; the sub text is the full creation date, a break, then the
					// message title with newlines turned into br tags.
					linkMessages.setContent(this.getNameForUserName(doc.getProperty("from").getValueAsText()));
					linkMessages.setSubContent(Helper.getFullDateAsText(doc.created.getValue()) + "<br>" + doc.title.getValue().replace("\n", "<br>"));
					linkMessages.setSubContentColor("gray");
					linkMessages.setImageId(R.drawable.icon_comment);
					linkMessages.setCommand(new Command(){
						@Override
						public void execute() {
							// mark as read
							doc.state.setValue(1);
							// State 1 is saved before the form opens, so the message no longer
							// matches the state 0 filter the next time this content is built.
							doc.save(true);
							
							FormMessage formMessage = new FormMessage();
							formMessage.setDocument(doc);
							formMessage.showAndRemember();
						}	
					});
					this.body.addChildren(linkMessages);
				}
			}
		}
		
		
		// get joke of the day
		Query queryJokeCount = new Query();
		queryJokeCount.addForm("Joke");
		// The count runs on the query text of the same Joke query, so the offset range covers
		// exactly the documents the fetch below selects from.
		int jokeCount = Document.getDocumentsCountByQuery(queryJokeCount.getQuery(), null, null);
		// The zero check is needed because Random.nextInt(0) throws IllegalArgumentException; with
		// no jokes the whole block is skipped.
		if (jokeCount > 0) {
			Random random = new Random();

			// nextInt(n) returns 0 to n - 1, so with 10 jokes an offset of 7 gives the limit text
			// 7, 1, read as skip 7 and take 1. A new unseeded Random is created on each build, so
			// the pick can change on every rebuild, not once per date.
			queryJokeCount.setLimit(String.valueOf(random.nextInt(jokeCount)) + ", 1");
			ArrayList<Document> jokesOfTheDay = queryJokeCount.getDocuments();
			
			// Requiring exactly one result skips the block when the data changed between the count
			// and the fetch and the offset points past the end.
			if (jokesOfTheDay.size() == 1) {
				Document docJokesOfTheDay = jokesOfTheDay.get(0);
				
				expression = new Expression();
				expression.setSlovak("vtip dňa");
				expression.setEnglish("joke of the day");
				
				subHeadline = new SubHeadline();
				subHeadline.setContent(expression.getValue());
				this.body.addChildren(subHeadline);
				
				text = new Text();
				// The joke title is bold and its description becomes the sub text with newlines
				// converted to br tags.
				text.setContent("<b>" + docJokesOfTheDay.title.getValue() + "</b>");
				text.setSubContent(docJokesOfTheDay.description.getValue().replace("\n", "<br>"));
				this.body.addChildren(text);
				
				expression = new Expression();
				expression.setSlovak("pridal ");
				expression.setEnglish("added by ");
				text = new Text();
				// The author line uses getNameForDoc on the picked document and a smaller gray
				// text to set it apart from the joke.
				text.setContent(expression.getValue() + "<b>" + this.getNameForDoc(docJokesOfTheDay) + "</b>");
				text.setContentSize(15);
				text.setContentColor("gray");
				this.body.addChildren(text);			
			}
		}
		
		
		// get citate of the day
		Query queryCitateOfTheDay = new Query();
		queryCitateOfTheDay.addForm("Citate");
		// Same count-then-offset pick as for jokes, on the Citate form, with the same guard
		// against a zero count.
		int citateOfTheDayCount = Document.getDocumentsCountByQuery(queryCitateOfTheDay.getQuery(), null, null);
		if (citateOfTheDayCount > 0) {
			Random random = new Random();

			queryCitateOfTheDay.setLimit(String.valueOf(random.nextInt(citateOfTheDayCount)) + ", 1");
			ArrayList<Document> citatesOfTheDay = queryCitateOfTheDay.getDocuments();
			
			if (citatesOfTheDay.size() == 1) {
				Document docCitatesOfTheDay = citatesOfTheDay.get(0);
				
				expression = new Expression();
				expression.setSlovak("citát dňa");
				expression.setEnglish("citate of the day");
				
				subHeadline = new SubHeadline();
				subHeadline.setContent(expression.getValue());
				this.body.addChildren(subHeadline);
				
				text = new Text();
				text.setContent(docCitatesOfTheDay.title.getValue());
				text.setContentSize(15);
				
				// The description is shown in square brackets only when it is not empty, so a
				// quote without a source gets no sub text at all.
				if (!docCitatesOfTheDay.description.getValue().equals("")) {
					text.setSubContent("[ " + docCitatesOfTheDay.description.getValue() + " ]");
				}
				this.body.addChildren(text);
				
				expression = new Expression();
				expression.setSlovak("pridal ");
				expression.setEnglish("added by ");
				text = new Text();
				text.setContent(expression.getValue() + "<b>" + this.getNameForDoc(docCitatesOfTheDay) + "</b>");
				text.setContentSize(15);
				text.setContentColor("gray");
				this.body.addChildren(text);			
			}
		}
		
		// get image of the day
		Query queryImageOfTheDay = new Query();
		queryImageOfTheDay.addForm("Image");
		int imageOfTheDayCount = Document.getDocumentsCountByQuery(queryImageOfTheDay.getQuery(), null, null);
		if (imageOfTheDayCount > 0) {
			Random random = new Random();

			// Same random offset scheme as above, here over the Image form.
			queryImageOfTheDay.setLimit(String.valueOf(random.nextInt(imageOfTheDayCount)) + ", 1");
			ArrayList<Document> imagesOfTheDay = queryImageOfTheDay.getDocuments();
			
			if (imagesOfTheDay.size() == 1) {
				Document docImagesOfTheDay = imagesOfTheDay.get(0);
				
				expression = new Expression();
				expression.setSlovak("obrázok dňa");
				expression.setEnglish("image of the day");
				
				subHeadline = new SubHeadline();
				subHeadline.setContent(expression.getValue());
				this.body.addChildren(subHeadline);
				
				text = new Text();
				text.setContent("<b>" + docImagesOfTheDay.title.getValue() + "</b>");
				text.setSubContent(docImagesOfTheDay.description.getValue().replace("\n", "<br>"));
				this.body.addChildren(text);
				
				Bitmap bmp = null;
				// The picture is stored as Base64 text in the image property, decoded to bytes and
				// then to a Bitmap. bmp stays null when the property is absent, and
				// BitmapFactory.decodeByteArray also returns null for bytes it cannot decode; the
				// Image component is added in either case.
				if (docImagesOfTheDay.getProperty("image") != null && docImagesOfTheDay.getProperty("image").getValueAsText() != "") {
					byte[] imgBuffer = Base64.decode(docImagesOfTheDay.getProperty("image").getValueAsText(), Base64.DEFAULT);				
					bmp = BitmapFactory.decodeByteArray(imgBuffer, 0, imgBuffer.length);
				}
				
				image = new Image();
				image.setBitmap(bmp);
				this.body.addChildren(image);
				
				expression = new Expression();
				expression.setSlovak("pridal ");
				expression.setEnglish("added by ");
				text = new Text();
				text.setContent(expression.getValue() + "<b>" + this.getNameForDoc(docImagesOfTheDay) + "</b>");
				text.setContentSize(15);
				text.setContentColor("gray");
				this.body.addChildren(text);			
			}
		}

				
		// Everything from here to the end of the method is built only for accounts with a profile:
		// the informer, diar, financer, documentor, timer and lipka sections.
		if (userProfile != null) {
			// informer
			subHeadline = new SubHeadline();
			subHeadline.setContent("informer");
			subHeadline.setHasMargin(false);
			this.body.addChildren(subHeadline);
		
			image = new Image();
			image.setBackgroundId(R.drawable.banner_informer);
			this.body.addChildren(image);					
					
			// Every menu link in these sections creates its list view on tap and calls
			// showAndRemember; no data for them is loaded while this screen is built.
			Link linkPeople = new Link();
			expression = new Expression();
			expression.setSlovak("Osoby");
			expression.setEnglish("People");
			linkPeople.setContent(expression.getValue());
			expression = new Expression();
			expression.setSlovak("osobné kontakty...");
			expression.setEnglish("personal contacts...");
			linkPeople.setSubContent(expression.getValue());
			linkPeople.setImageId(R.drawable.icon_user);
			linkPeople.setCommand(new Command(){
				@Override
				public void execute() {
					ViewPeople viewPeople = new ViewPeople();
					viewPeople.showAndRemember();
				}	
			});
			this.body.addChildren(linkPeople);
			
			Link linkCompanies = new Link();
			expression = new Expression();
			expression.setSlovak("Spoločnosti");
			expression.setEnglish("Companies");
			linkCompanies.setContent(expression.getValue());
			expression = new Expression();
			expression.setSlovak("firemné kontakty...");
			expression.setEnglish("bussiness contacts...");
			linkCompanies.setSubContent(expression.getValue());
			linkCompanies.setImageId(R.drawable.icon_group);
			linkCompanies.setCommand(new Command(){
				@Override
				public void execute() {
					ViewCompanies viewCompanies = new ViewCompanies();
					viewCompanies.showAndRemember();
				}	
			});
			this.body.addChildren(linkCompanies);
			
			// Passwords, like the other informer entries, open their own list view; nothing from
			// that form is queried here.
			Link linkPasswords = new Link();
			expression = new Expression();
			expression.setSlovak("Heslá");
			expression.setEnglish("Passwords");
			linkPasswords.setContent(expression.getValue());
			expression = new Expression();
			expression.setSlovak("prihlasovacie záznamy...");
			expression.setEnglish("login records...");
			linkPasswords.setSubContent(expression.getValue());
			linkPasswords.setImageId(R.drawable.icon_lock);
			linkPasswords.setCommand(new Command(){
				@Override
				public void execute() {
					ViewPasswords viewPasswords = new ViewPasswords();
					viewPasswords.showAndRemember();
				}	
			});
			this.body.addChildren(linkPasswords);
			
			Link linkBookmarks = new Link();
			expression = new Expression();
			expression.setSlovak("Záložky");
			expression.setEnglish("Bookmarks");
			linkBookmarks.setContent(expression.getValue());
			expression = new Expression();
			expression.setSlovak("zoznam liniek...");
			expression.setEnglish("list of links...");
			linkBookmarks.setSubContent(expression.getValue());
			linkBookmarks.setImageId(R.drawable.icon_link);
			linkBookmarks.setCommand(new Command(){
				@Override
				public void execute() {
					ViewBookmarks viewBookmarks = new ViewBookmarks();
					viewBookmarks.showAndRemember();
				}	
			});
			this.body.addChildren(linkBookmarks);
			
			Link linkJokes = new Link();
			expression = new Expression();
			expression.setSlovak("Vtipy");
			expression.setEnglish("Jokes");
			linkJokes.setContent(expression.getValue());
			expression = new Expression();
			expression.setSlovak("zasmej sa...");
			expression.setEnglish("get laugh...");
			linkJokes.setSubContent(expression.getValue());
			linkJokes.setImageId(R.drawable.icon_joke);
			linkJokes.setCommand(new Command(){
				@Override
				public void execute() {
					ViewJokes viewJokes = new ViewJokes();
					viewJokes.showAndRemember();
				}	
			});
			this.body.addChildren(linkJokes);
			
			Link linkCitates = new Link();
			expression = new Expression();
			expression.setSlovak("Citáty");
			expression.setEnglish("Citates");
			linkCitates.setContent(expression.getValue());
			expression = new Expression();
			expression.setSlovak("pouč sa...");
			expression.setEnglish("get knowledge...");
			linkCitates.setSubContent(expression.getValue());
			linkCitates.setImageId(R.drawable.icon_citate);
			linkCitates.setCommand(new Command(){
				@Override
				public void execute() {
					ViewCitates viewCitates = new ViewCitates();
					viewCitates.showAndRemember();
				}	
			});
			this.body.addChildren(linkCitates);
			
			Link linkImages = new Link();
			expression = new Expression();
			expression.setSlovak("Obrázky");
			expression.setEnglish("Pictures");
			linkImages.setContent(expression.getValue());
			expression = new Expression();
			expression.setSlovak("kukni sa...");
			expression.setEnglish("look at...");
			linkImages.setSubContent(expression.getValue());
			linkImages.setImageId(R.drawable.icon_images);
			linkImages.setCommand(new Command(){
				@Override
				public void execute() {
					ViewImages viewImages = new ViewImages();
					viewImages.showAndRemember();
				}	
			});
			this.body.addChildren(linkImages);
			
			// The weight link is the last informer entry, directly before the diar heading.
			Link linkWeight = new Link();
			expression = new Expression();
			expression.setSlovak("Váha");
			expression.setEnglish("Weight");
			linkWeight.setContent(expression.getValue());
			expression = new Expression();
			expression.setSlovak("ako som na tom...");
			expression.setEnglish("how i stand...");
			linkWeight.setSubContent(expression.getValue());
			linkWeight.setImageId(R.drawable.icon_weight);
			linkWeight.setCommand(new Command(){
				@Override
				public void execute() {
					ViewWeights viewWeights = new ViewWeights();
					viewWeights.showAndRemember();
				}	
			});
			this.body.addChildren(linkWeight);
			
	
			// diar
			subHeadline = new SubHeadline();
			// The diar heading is plain text, not an Expression, so it reads the same in both
			// languages, as do the other section headings below.
			subHeadline.setContent("diar");
			subHeadline.setHasMargin(false);
			this.body.addChildren(subHeadline);
		
			image = new Image();
			image.setBackgroundId(R.drawable.banner_diar);
			this.body.addChildren(image);		
			
			// built but not shown
			Link linkDay = new Link();
			expression = new Expression();
			expression.setSlovak("Deň");
			expression.setEnglish("Day");
			linkDay.setContent(expression.getValue());
			expression = new Expression();
			expression.setSlovak("kalendárové záznamy...");
			expression.setEnglish("calendar records...");
			linkDay.setSubContent(expression.getValue());
			linkDay.setImageId(R.drawable.icon_calendar);
			
			// built but not shown
			Link linkMonth = new Link();
			expression = new Expression();
			expression.setSlovak("Mesiac");
			expression.setEnglish("Month");
			linkMonth.setContent(expression.getValue());
			expression = new Expression();
			expression.setSlovak("kalendárové záznamy...");
			expression.setEnglish("calendar records...");
			linkMonth.setSubContent(expression.getValue());
			linkMonth.setImageId(R.drawable.icon_calendar);
			
			// built but not shown
			Link linkVacations = new Link();
			expression = new Expression();
			expression.setSlovak("Dovolenky");
			expression.setEnglish("Vacations");
			linkVacations.setContent(expression.getValue());
			expression = new Expression();
			expression.setSlovak("pracovné voľno...");
			expression.setEnglish("work off...");
			linkVacations.setSubContent(expression.getValue());
			linkVacations.setImageId(R.drawable.icon_vacation);
			
			// Unlike the three links built just above, this one and the following diar links are
			// added to body and get a command.
			Link linkBirthDays = new Link();
			expression = new Expression();
			expression.setSlovak("Narodeniny");
			expression.setEnglish("Birthdays");
			linkBirthDays.setContent(expression.getValue());
			expression = new Expression();
			expression.setSlovak("oslavujeme...");
			expression.setEnglish("we celebrate...");
			linkBirthDays.setSubContent(expression.getValue());
			linkBirthDays.setImageId(R.drawable.icon_cake);
			linkBirthDays.setCommand(new Command(){
				@Override
				public void execute() {
					ViewBirthDays viewBirthDays = new ViewBirthDays();
					viewBirthDays.showAndRemember();
				}	
			});
			this.body.addChildren(linkBirthDays);
			
			Link linkNameDays = new Link();
			expression = new Expression();
			expression.setSlovak("Meniny");
			expression.setEnglish("Namedays");
			linkNameDays.setContent(expression.getValue());
			expression = new Expression();
			expression.setSlovak("oslavujeme...");
			expression.setEnglish("we celebrate...");
			linkNameDays.setSubContent(expression.getValue());
			linkNameDays.setImageId(R.drawable.icon_cake);
			linkNameDays.setCommand(new Command(){
				@Override
				public void execute() {
					ViewNameDays viewNameDays = new ViewNameDays();
					viewNameDays.showAndRemember();
				}	
			});
			this.body.addChildren(linkNameDays);
			
			Link linkHolidays = new Link();
			expression = new Expression();
			expression.setSlovak("Sviatky");
			expression.setEnglish("Holidays");
			linkHolidays.setContent(expression.getValue());
			expression = new Expression();
			expression.setSlovak("zoznam sviatkov...");
			expression.setEnglish("list of holidays...");
			linkHolidays.setSubContent(expression.getValue());
			linkHolidays.setImageId(R.drawable.icon_christmas_tree);
			linkHolidays.setCommand(new Command(){
				@Override
				public void execute() {
					ViewHolidays viewHolidays = new ViewHolidays();
					viewHolidays.showAndRemember();
				}	
			});
			this.body.addChildren(linkHolidays);
			
			// Static and dynamic red letter days share the same title and differ only in the sub
			// text and in the view they open.
			Link linkRedLetterDaysStatic = new Link();
			expression = new Expression();
			expression.setSlovak("Pamätné dni");
			expression.setEnglish("Red letter days");
			linkRedLetterDaysStatic.setContent(expression.getValue());
			expression = new Expression();
			expression.setSlovak("statické...");
			expression.setEnglish("static...");
			linkRedLetterDaysStatic.setSubContent(expression.getValue());
			linkRedLetterDaysStatic.setImageId(R.drawable.icon_ribbon);
			linkRedLetterDaysStatic.setCommand(new Command(){
				@Override
				public void execute() {
					ViewRedLetterDaysStatic viewRedLetterDaysStatic = new ViewRedLetterDaysStatic();
					viewRedLetterDaysStatic.showAndRemember();
				}	
			});
			this.body.addChildren(linkRedLetterDaysStatic);
			
			Link linkRedLetterDaysDynamic = new Link();
			expression = new Expression();
			expression.setSlovak("Pamätné dni");
			expression.setEnglish("Red letter days");
			linkRedLetterDaysDynamic.setContent(expression.getValue());
			expression = new Expression();
			expression.setSlovak("dynamické...");
			expression.setEnglish("dynamic...");
			linkRedLetterDaysDynamic.setSubContent(expression.getValue());
			linkRedLetterDaysDynamic.setImageId(R.drawable.icon_ribbon);
			linkRedLetterDaysDynamic.setCommand(new Command(){
				@Override
				public void execute() {
					ViewRedLetterDaysDynamic viewRedLetterDaysDynamic = new ViewRedLetterDaysDynamic();
					viewRedLetterDaysDynamic.showAndRemember();
				}	
			});
			this.body.addChildren(linkRedLetterDaysDynamic);
			
			Link linkEvents = new Link();
			expression = new Expression();
			expression.setSlovak("Udalosti");
			expression.setEnglish("Events");
			linkEvents.setContent(expression.getValue());
			expression = new Expression();
			expression.setSlovak("zoznam udalostí...");
			expression.setEnglish("list of events...");
			linkEvents.setSubContent(expression.getValue());
			linkEvents.setImageId(R.drawable.icon_ruby);
			linkEvents.setCommand(new Command(){
				@Override
				public void execute() {
					ViewEvents viewEvents = new ViewEvents();
					viewEvents.showAndRemember();
				}	
			});
			this.body.addChildren(linkEvents);
			
			Link linkNotes = new Link();
			expression = new Expression();
			expression.setSlovak("Poznámky");
			expression.setEnglish("Notes");
			linkNotes.setContent(expression.getValue());
			expression = new Expression();
			expression.setSlovak("zoznam poznámok...");
			expression.setEnglish("list of notes...");
			linkNotes.setSubContent(expression.getValue());
			linkNotes.setImageId(R.drawable.icon_script_text);
			linkNotes.setCommand(new Command(){
				@Override
				public void execute() {
					ViewNotes viewNotes = new ViewNotes();
					viewNotes.showAndRemember();
				}	
			});
			this.body.addChildren(linkNotes);
			
			// Goals here open the full list view, whereas the today part above lists only goals
			// not yet completed.
			Link linkGoals = new Link();
			expression = new Expression();
			expression.setSlovak("Ciele");
			expression.setEnglish("Goals");
			linkGoals.setContent(expression.getValue());
			expression = new Expression();
			expression.setSlovak("zoznam úloh...");
			expression.setEnglish("list of tasks...");
			linkGoals.setSubContent(expression.getValue());
			linkGoals.setImageId(R.drawable.icon_star);
			linkGoals.setCommand(new Command(){
				@Override
				public void execute() {
					ViewGoals viewGoals = new ViewGoals();
					viewGoals.showAndRemember();
				}	
			});
			this.body.addChildren(linkGoals);
			
			Link linkRules = new Link();
			expression = new Expression();
			expression.setSlovak("Pravidlá");
			expression.setEnglish("Rules");
			linkRules.setContent(expression.getValue());
			expression = new Expression();
			expression.setSlovak("zoznam pravidiel...");
			expression.setEnglish("list of rules...");
			linkRules.setSubContent(expression.getValue());
			linkRules.setImageId(R.drawable.icon_rule);
			linkRules.setCommand(new Command(){
				@Override
				public void execute() {
					ViewRules viewRules = new ViewRules();
					viewRules.showAndRemember();
				}	
			});
			this.body.addChildren(linkRules);
			
			
			// financer
			subHeadline = new SubHeadline();
			// The financer section shows four totals computed on the spot from the stored
			// documents, each as the value of its link.
			subHeadline.setContent("financer");
			subHeadline.setHasMargin(false);
			this.body.addChildren(subHeadline);
		
			image = new Image();
			image.setBackgroundId(R.drawable.banner_financer);
			this.body.addChildren(image);					
	
			new ActionBar();
			
			expression = new Expression();
			expression.setSlovak("Príjem");
			expression.setEnglish("Income");
			Action actionIncome = new Action();
			actionIncome.setContent(expression.getValue());
			actionIncome.setImageId(R.drawable.icon_new);
			
			expression = new Expression();
			expression.setSlovak("Výdavok");
			expression.setEnglish("Expense");
			Action actionExpense = new Action();
			actionExpense.setContent(expression.getValue());
			actionExpense.setImageId(R.drawable.icon_new);
			
			// The accounts total sums the balance of every Account document with no date filter;
			// balances 1200.50 and -200 give 1000.50.
			Query queryAccounts = new Query();
			queryAccounts.addForm("Account");
			double balanceAccounts = 0;
			for (final Document doc : queryAccounts.getDocuments()) {
				balanceAccounts += ((PropertyDouble)doc.getProperty("balance")).getValue();
			}

			Link linkAccounts = new Link();
			expression = new Expression();
			expression.setSlovak("Kontá");
			expression.setEnglish("Accounts");
			linkAccounts.setContent(expression.getValue());
			expression = new Expression();
			expression.setSlovak("stav financií...");
			expression.setEnglish("finaces state...");
			linkAccounts.setSubContent(expression.getValue());
			linkAccounts.setValue(Formatter.getValueAsMoney(balanceAccounts));
			linkAccounts.setImageId(R.drawable.icon_moneybox);
			linkAccounts.setCommand(new Command(){
				@Override
				public void execute() {
					ViewAccounts viewAccounts = new ViewAccounts();
					viewAccounts.showAndRemember();
				}	
			});
			this.body.addChildren(linkAccounts);
			
			// Plans are summed the same way over every AccountPlan document, again with no date
			// filter.
			Query queryAccountPlans = new Query();
			queryAccountPlans.addForm("AccountPlan");
			double balanceAccountPlans = 0;
			for (final Document doc : queryAccountPlans.getDocuments()) {
				balanceAccountPlans += ((PropertyDouble)doc.getProperty("balance")).getValue();
			}			
			
			Link linkAccountPlans = new Link();
			expression = new Expression();
			expression.setSlovak("Plány");
			expression.setEnglish("Plans");
			linkAccountPlans.setContent(expression.getValue());
			expression = new Expression();
			expression.setSlovak("budúcnosť financií...");
			expression.setEnglish("finaces future...");
			linkAccountPlans.setSubContent(expression.getValue());
			linkAccountPlans.setValue(Formatter.getValueAsMoney(balanceAccountPlans));
			linkAccountPlans.setImageId(R.drawable.icon_report);
			linkAccountPlans.setCommand(new Command(){
				@Override
				public void execute() {
					ViewAccountPlans viewAccountPlans = new ViewAccountPlans();
					viewAccountPlans.showAndRemember();
				}	
			});
			this.body.addChildren(linkAccountPlans);
			
			// Merchants have no total; the link only opens their list view.
			Link linkMerchants = new Link();
			expression = new Expression();
			expression.setSlovak("Obchodníci");
			expression.setEnglish("Merchants");
			linkMerchants.setContent(expression.getValue());
			expression = new Expression();
			expression.setSlovak("zoznam príjemcov a platiteľov...");
			expression.setEnglish("list of incomers and payers...");
			linkMerchants.setSubContent(expression.getValue());
			linkMerchants.setImageId(R.drawable.icon_basket);
			linkMerchants.setCommand(new Command(){
				@Override
				public void execute() {
					ViewMerchants viewMerchants = new ViewMerchants();
					viewMerchants.showAndRemember();
				}	
			});
			this.body.addChildren(linkMerchants);
			
			// A second Calendar snapshot drives the monthly totals; the month plus 1 and the year
			// are also printed in the link titles as year / month, for example 2024 / 3.
			Calendar calendar = Calendar.getInstance();
			
			// Monthly incomes add the balances of the income forms dated in the current month and
			// year, counting Payment only for super admins.
			Query queryIncomes = new Query();
			queryIncomes.addForm("Income");
			if (ActivityDziovina.isCurrentUserSuperAdmin()){
				queryIncomes.addForm("Payment");
			}
			queryIncomes.addForm("Wage");
			queryIncomes.addForm("PaymentCustomer");
			queryIncomes.addPropertyFilter(new PropertyInt("month", calendar.get(Calendar.MONTH) + 1));
			queryIncomes.addPropertyFilter(new PropertyInt("year", calendar.get(Calendar.YEAR)));		
			double balanceIncomes = 0;
			for (final Document doc : queryIncomes.getDocuments()) {
				balanceIncomes += ((PropertyDouble)doc.getProperty("balance")).getValue();
			}
			
			Link linkIncomes = new Link();
			expression = new Expression();
			expression.setSlovak("Príjmy");
			expression.setEnglish("Incomes");
			linkIncomes.setContent(expression.getValue() + " " + calendar.get(Calendar.YEAR) + " / " + (calendar.get(Calendar.MONTH) + 1));
			expression = new Expression();
			expression.setSlovak("plusy...");
			expression.setEnglish("pluses...");
			linkIncomes.setSubContent(expression.getValue());
			linkIncomes.setValue(Formatter.getValueAsMoney(balanceIncomes));
			linkIncomes.setImageId(R.drawable.icon_plus);
			linkIncomes.setCommand(new Command(){
				@Override
				public void execute() {
					ViewIncomes viewIncomes = new ViewIncomes();
					viewIncomes.showAndRemember();
				}	
			});
			this.body.addChildren(linkIncomes);
			
			// Budget total: for each budget item, keyed by the parent value of its BudgetItemState
			// documents, one state not later than the current month is kept.
			final HashMap<String, Double> budgetData = new HashMap<String, Double>();
			Query queryBudget = new Query();
			queryBudget.addForm("BudgetItemState");
			for (final Document doc : queryBudget.getDocuments()) {
				boolean takeIt = false;
				// Future states are dropped: any later year, or the same year with a later month.
				// In 2024 month 3, states 2025/1 and 2024/4 are skipped, while 2023/12 and 2024/3
				// are kept.
				if (((PropertyInt)doc.getProperty("year")).getValue() > calendar.get(Calendar.YEAR)) {
					takeIt = false;
				} else if (((PropertyInt)doc.getProperty("year")).getValue() == calendar.get(Calendar.YEAR) && ((PropertyInt)doc.getProperty("month")).getValue() > calendar.get(Calendar.MONTH) + 1) {
					takeIt = false;
				} else {
					takeIt = true;
				}
				if (takeIt) {
					// The map is keyed by parent, so each kept state of the same item overwrites
					// the previous one and the surviving balance follows the order in which the
					// query returns the states. With 2024/1 = 100 and 2024/2 = 150 for one item,
					// only the one read last counts.
					budgetData.put(doc.parent.getValue(), ((PropertyDouble)doc.getProperty("balance")).getValue());
				}
			}			
			// The budget value is the sum of the one surviving balance per item; with no kept
			// states it stays 0.
			double balanceBudget = 0;
			for (Map.Entry<String, Double> item : budgetData.entrySet()) {
				balanceBudget += item.getValue();
			}
			
			Link linkBudget = new Link();
			expression = new Expression();
			expression.setSlovak("Rozpočet");
			expression.setEnglish("Budget");
			linkBudget.setContent(expression.getValue() + " " + calendar.get(Calendar.YEAR) + " / " + (calendar.get(Calendar.MONTH) + 1));
			expression = new Expression();
			expression.setSlovak("mesačné výdavky...");
			expression.setEnglish("monthly expenses...");
			linkBudget.setSubContent(expression.getValue());
			linkBudget.setImageId(R.drawable.icon_transaction);
			linkBudget.setValue(Formatter.getValueAsMoney(balanceBudget));
			linkBudget.setCommand(new Command(){
				@Override
				public void execute() {
					ViewBudgetItems viewBudget = new ViewBudgetItems();
					viewBudget.showAndRemember();
				}	
			});
			this.body.addChildren(linkBudget);
			
			// Monthly expenses sum the Expense balances of the current month and year, added as
			// positive amounts.
			Query queryExpenses = new Query();
			queryExpenses.addForm("Expense");
			queryExpenses.addPropertyFilter(new PropertyInt("month", calendar.get(Calendar.MONTH) + 1));
			queryExpenses.addPropertyFilter(new PropertyInt("year", calendar.get(Calendar.YEAR)));		
			double balanceExpenses = 0;
			for (final Document doc : queryExpenses.getDocuments()) {
				balanceExpenses += ((PropertyDouble)doc.getProperty("balance")).getValue();
			}
			
			Link linkExpenses = new Link();
			expression = new Expression();
			expression.setSlovak("Výdavky");
			expression.setEnglish("Expenses");
			linkExpenses.setContent(expression.getValue() + " " + calendar.get(Calendar.YEAR) + " / " + (calendar.get(Calendar.MONTH) + 1));
			expression = new Expression();
			expression.setSlovak("mínusy...");
			expression.setEnglish("minuses...");
			linkExpenses.setSubContent(expression.getValue());
			linkExpenses.setImageId(R.drawable.icon_minus);
			linkExpenses.setValue(Formatter.getValueAsMoney(balanceExpenses));
			linkExpenses.setCommand(new Command(){
				@Override
				public void execute() {
					ViewExpenses viewExpenses = new ViewExpenses();
					viewExpenses.showAndRemember();
				}	
			});
			this.body.addChildren(linkExpenses);
			
			// The finances balance adds the income forms and subtracts Expense: incomes 1000 and
			// 200 with an expense of 300 give 900.
			Query queryFinances = new Query();
			queryFinances.addForm("Income");
			queryFinances.addForm("Expense");
			if (ActivityDziovina.isCurrentUserSuperAdmin()){
				queryFinances.addForm("Payment");
			}
			queryFinances.addForm("Wage");
			queryFinances.addForm("PaymentCustomer");
			queryFinances.addPropertyFilter(new PropertyInt("month", calendar.get(Calendar.MONTH) + 1));
			queryFinances.addPropertyFilter(new PropertyInt("year", calendar.get(Calendar.YEAR)));		
			double balanceFinances = 0;
			for (final Document doc : queryFinances.getDocuments()) {
				// Any form not in this income list is subtracted; in this query only Expense can
				// reach that branch.
				if (doc.form.getValue().equals("Income") || doc.form.getValue().equals("Payment") || doc.form.getValue().equals("PaymentCustomer") || doc.form.getValue().equals("Wage")) {
					balanceFinances += ((PropertyDouble)doc.getProperty("balance")).getValue();
				} else {
					balanceFinances -= ((PropertyDouble)doc.getProperty("balance")).getValue();
				}
			}		
			
			Link linkFinances = new Link();
			expression = new Expression();
			expression.setSlovak("Financie");
			expression.setEnglish("Finances");
			linkFinances.setContent(expression.getValue() + " " + calendar.get(Calendar.YEAR) + " / " + (calendar.get(Calendar.MONTH) + 1));
			expression = new Expression();
			expression.setSlovak("príjmy a výdavky...");
			expression.setEnglish("pluses and minuses...");
			linkFinances.setSubContent(expression.getValue());
			linkFinances.setImageId(R.drawable.icon_book);
			linkFinances.setValue(Formatter.getValueAsMoney(balanceFinances));
			linkFinances.setCommand(new Command(){
				@Override
				public void execute() {
					ViewFinances viewFinances = new ViewFinances();
					viewFinances.showAndRemember();
				}	
			});
			this.body.addChildren(linkFinances);
			
			// Wages are totalled over the whole current year, not the month, which is why the
			// title shows only the year.
			Query queryWages = new Query();
			queryWages.addForm("Wage");
			queryWages.addPropertyFilter(new PropertyInt("year", calendar.get(Calendar.YEAR)));		
			double balanceWages= 0;
			for (final Document doc : queryWages.getDocuments()) {
				balanceWages += ((PropertyDouble)doc.getProperty("balance")).getValue();
			}
			
			Link linkWages = new Link();
			expression = new Expression();
			expression.setSlovak("Mzdy");
			expression.setEnglish("Wages");
			linkWages.setContent(expression.getValue() + " " + calendar.get(Calendar.YEAR));
			expression = new Expression();
			expression.setSlovak("evidencia miezd...");
			expression.setEnglish("evidence of wages...");
			linkWages.setSubContent(expression.getValue());
			linkWages.setImageId(R.drawable.icon_money);
			linkWages.setValue(Formatter.getValueAsMoney(balanceWages));
			linkWages.setCommand(new Command(){
				@Override
				public void execute() {
					ViewWages viewWages = new ViewWages();
					viewWages.showAndRemember();
				}	
			});
			this.body.addChildren(linkWages);
					
			
			// documents
			subHeadline = new SubHeadline();
			subHeadline.setContent("documentor");
			subHeadline.setHasMargin(false);
			this.body.addChildren(subHeadline);
		
			image = new Image();
			image.setBackgroundId(R.drawable.banner_documentor);
			this.body.addChildren(image);					
			
			expression = new Expression();
			expression.setSlovak("Informácia");
			expression.setEnglish("Information");
			Action actionNewInformation = new Action();
			actionNewInformation.setContent(expression.getValue());
			actionNewInformation.setImageId(R.drawable.icon_new);

			// Information documents are listed right in the documentor section, filtered on an
			// empty parent value and in the default sort order.
			Query queryInformation = new Query();
			queryInformation.addForm("Information");
			queryInformation.setParent("");
			queryInformation.setSortingDefault();
			ArrayList<Document> docsInformation = queryInformation.getDocuments();
			
			if (docsInformation.size() > 0) {
				for (final Document docInformation : docsInformation) {
					// Each information entry shows its title with the description as sub text and
					// opens FormInformation on the captured document.
					Link linkEvent = new Link();
					linkEvent.setContent(docInformation.title.getValue());
					linkEvent.setSubContent(docInformation.description.getValue());
					linkEvent.setImageId(R.drawable.icon_document);
					linkEvent.setCommand(new Command(){
						@Override
						public void execute() {
							FormInformation form = new FormInformation();
							form.setDocument(docInformation);
							form.showAndRemember();
						}
					});
					this.body.addChildren(linkEvent);
				}
			}
		
		
			// timer
			subHeadline = new SubHeadline();
			subHeadline.setContent("timer");
			subHeadline.setHasMargin(false);
			this.body.addChildren(subHeadline);
		
			image = new Image();
			image.setBackgroundId(R.drawable.banner_timer);
			this.body.addChildren(image);					
		
			// The timer section has one entry, the customers list view.
			Link linkCustomers = new Link();
			expression = new Expression();
			expression.setSlovak("Zákazníci");
			expression.setEnglish("Customers");
			linkCustomers.setContent(expression.getValue());
			expression = new Expression();
			expression.setSlovak("pre koho sa pracuje...");
			expression.setEnglish("for who is working...");
			linkCustomers.setSubContent(expression.getValue());
			linkCustomers.setImageId(R.drawable.icon_customer);
			linkCustomers.setCommand(new Command(){
				@Override
				public void execute() {
					ViewCustomers viewCustomers = new ViewCustomers();
					viewCustomers.showAndRemember();
				}	
			});
			this.body.addChildren(linkCustomers);
			
			
			// lipka
			subHeadline = new SubHeadline();
			// The lipka section gathers the last five list views; like the other headings its text
			// is not translated.
			subHeadline.setContent("lipka");
			subHeadline.setHasMargin(false);
			this.body.addChildren(subHeadline);
		
			image = new Image();
			image.setBackgroundId(R.drawable.banner_lipka);
			this.body.addChildren(image);		
					
			// The memoir link reuses the citate icon and opens the memos list view.
			Link linkMemoar = new Link();
			expression = new Expression();
			expression.setSlovak("Memoár");
			expression.setEnglish("Memoar");
			linkMemoar.setContent(expression.getValue());
			expression = new Expression();
			expression.setSlovak("memá...");
			expression.setEnglish("memos...");
			linkMemoar.setSubContent(expression.getValue());
			linkMemoar.setImageId(R.drawable.icon_citate);
			linkMemoar.setCommand(new Command(){
				@Override
				public void execute() {
					ViewMemos viewMemos = new ViewMemos();
					viewMemos.showAndRemember();
				}	
			});
			this.body.addChildren(linkMemoar);
					
			Link linkShouts = new Link();
			expression = new Expression();
			expression.setSlovak("Výkriky");
			expression.setEnglish("Shouts");
			linkShouts.setContent(expression.getValue());
			expression = new Expression();
			expression.setSlovak("výkriky do tmy...");
			expression.setEnglish("shouts in the night...");
			linkShouts.setSubContent(expression.getValue());
			linkShouts.setImageId(R.drawable.icon_theme);
			linkShouts.setCommand(new Command(){
				@Override
				public void execute() {
					ViewShouts viewShouts = new ViewShouts();
					viewShouts.showAndRemember();
				}	
			});
			this.body.addChildren(linkShouts);
					
			// The questions view is presented under the title All knower, or Vševedko in Slovak.
			Link linkQuestions = new Link();
			expression = new Expression();
			expression.setSlovak("Vševedko");
			expression.setEnglish("All knower");
			linkQuestions.setContent(expression.getValue());
			expression = new Expression();
			expression.setSlovak("otázky a odpovede...");
			expression.setEnglish("questions and answers...");
			linkQuestions.setSubContent(expression.getValue());
			linkQuestions.setImageId(R.drawable.icon_question);
			linkQuestions.setCommand(new Command(){
				@Override
				public void execute() {
					ViewQuestions viewQuestions = new ViewQuestions();
					viewQuestions.showAndRemember();
				}	
			});
			this.body.addChildren(linkQuestions);
					
			Link linkHelp = new Link();
			expression = new Expression();
			expression.setSlovak("Potrebujem pomoc");
			expression.setEnglish("Need help");
			linkHelp.setContent(expression.getValue());
			expression = new Expression();
			expression.setSlovak("žiadosti o pomoc...");
			expression.setEnglish("requests for help...");
			linkHelp.setSubContent(expression.getValue());
			linkHelp.setImageId(R.drawable.icon_help);
			linkHelp.setCommand(new Command(){
				@Override
				public void execute() {
					ViewHelpRequests viewHelpRequests = new ViewHelpRequests();
					viewHelpRequests.showAndRemember();
				}	
			});
			this.body.addChildren(linkHelp);
					
			// The marketplace link is the last child added to body, so it closes the screen for
			// users with a profile.
			Link linkMarketplace = new Link();
			expression = new Expression();
			expression.setSlovak("Trhovisko");
			expression.setEnglish("Marketplace");
			linkMarketplace.setContent(expression.getValue());
			expression = new Expression();
			expression.setSlovak("predávam, kupujem...");
			expression.setEnglish("selling, buying...");
			linkMarketplace.setSubContent(expression.getValue());
			linkMarketplace.setImageId(R.drawable.icon_marketplace);
			linkMarketplace.setCommand(new Command(){
				@Override
				public void execute() {
					ViewMarketplaceItems viewMarketplaceItems = new ViewMarketplaceItems();
					viewMarketplaceItems.showAndRemember();
				}	
			});
			this.body.addChildren(linkMarketplace);
		}
	}

}

/*
 * Builds the app's welcome screen. defineContentScreen sets the headline and banner, and
 * defineContent then fills the page. Notification rows go into applicationMessages. The body text
 * follows FRAMEWORK_VERSION and the login/profile state of the current user. The welcome-text
 * methods either append ScreenToday content and return early, or call addMenu (plus addPolicyLink
 * in the basic variant) to add navigation links. Each link opens its target in one of two ways: by
 * class through screenClassForShow, or through a Command that builds a new screen and calls
 * showAndRemember.
 */
package sk.selsavo.framework_ng_dzio.screens;

import java.util.ArrayList;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Screen;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.components.screens.ScreenLogin;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng.helpers.Logger;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.FormUser;
import sk.selsavo.framework_sde.helpers.Color;

public class ScreenWelcome extends Screen
{

	@Override
	public void defineContentScreen()
	{
		// The flag, headline and banner are all assigned before super.defineContentScreen() runs,
		// so they are already in place when the superclass call executes.
		showBackAction = false;
		// Each Expression holds a Slovak and an English text. getValue is read once at build time,
		// so the headline string is fixed when the screen is built.
		Expression titleExpr = new Expression();
		titleExpr.setSlovak("Vitaj...");
		titleExpr.setEnglish("Welcome...");
		setHeadline(titleExpr.getValue());
		setImageResourceId(R.drawable.banner_dziovina);
		super.defineContentScreen();
	}

	@Override
	public void defineContent()
	{
		// The superclass content is built first. Messages and the welcome body are appended after
		// it, in that order.
		super.defineContent();
		addMessages();
		// This is a plain == comparison of constants. The basic variant gets the Dziovina text
		// with login and profile checks; any other value gets the shorter Vsehomir text.
		if (ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_BASIC)
		{
			addDziovinaWelcomeText();
		} else
		{
			addVsehomirWelcomeText();
		}
	}

	/**
	 * Runs two independent queries. Each adds at most one row to applicationMessages, and a query
	 * that returns no documents adds nothing.
	 */
	private void addMessages()
	{
		// new messages
		Query query = new Query();
		// Matches documents of the Message form addressed to the current user name, with state 0,
		// sorted by creation. However many documents match (for example 3), only one row is shown
		// and the count is not displayed.
		query.addForm("Message");
		query.addPropertyFilter(new PropertyText("to", ForActivity.getCurrentUserName()));
		query.setState(0);
		query.setSortingCreated();
		if (query.getDocuments().size() > 0)
		{
			Expression notifyText = new Expression();
			notifyText.setSlovak("m\u00e1\u0161 nov\u00e9 spr\u00e1vy...");
			notifyText.setEnglish("you have new messages...");
			Text textNotify = new Text();
			textNotify.setContent("<b>"+notifyText.getValue()+"</b>");
			textNotify.setContentColor("black");
			textNotify.setBackgroundColor("#77FF00");
			textNotify.setPaddingVertical(Helper.dpToPx(10));
			textNotify.setPaddingHorizontal(Helper.dpToPx(10));
			// With focusable-in-touch-mode off, a tap goes straight to the row's command instead
			// of first giving the row focus.
			textNotify.focusableInTouchMode = false;
			Expression subNotifyText = new Expression();
			subNotifyText.setSlovak("klikni tu a ja ti ich zobraz\u00edm...");
			subNotifyText.setEnglish("click here and i will show you...");
			textNotify.setSubContent(subNotifyText.getValue());
			textNotify.setSubContentColor("#555555");
			Command onClick = new Command()
			{

				@Override
				public void execute()
				{
					// A fresh ScreenMessenger is built on every click, so each tap opens a new
					// instance.
					ScreenMessenger screen = new ScreenMessenger();
					screen.showAndRemember();
				}
			};
			textNotify.setCommand(onClick);
			applicationMessages.addChildren(textNotify);
		}
		// documents not yet replicated to server
		Query queryRepl = new Query();
		// No form is added to this query, so the only condition limiting the result is the custom
		// "replicate = 1" clause.
		queryRepl.setCustomQuery("replicate = 1");
		// Writes the generated query text to the log for inspection.
		Logger.logWhite(queryRepl.getQuery());
		// The result list is kept so its size can be put into both language texts. For example, 4
		// pending documents give "...not replicated to server (4)".
		ArrayList replicDocs = queryRepl.getDocuments();
		if (replicDocs.size() > 0)
		{
			Expression notifyText = new Expression();
			notifyText.setSlovak("m\u00e1\u0161 dokumenty, ktor\u00e9 nie s\u00fa replikovan\u00e9 na server ("+replicDocs.size()+")");
			notifyText.setEnglish("you have documents, that are not replicated to server ("+replicDocs.size()+")");
			Text textNotify = new Text();
			textNotify.setContent("<b>"+notifyText.getValue()+"</b>");
			textNotify.setContentColor("black");
			textNotify.setBackgroundColor("#FF7777");
			textNotify.setPaddingVertical(Helper.dpToPx(10));
			textNotify.setPaddingHorizontal(Helper.dpToPx(10));
			// This row has no command set, so it only informs and does nothing on tap.
			applicationMessages.addChildren(textNotify);
		}
	}

	/**
	 * Has three outcomes. An empty user name gives a login prompt, a logged-in user with no
	 * profile gets a profile link, and otherwise the menu and policy link are added.
	 */
	protected void addDziovinaWelcomeText()
	{
		Text text = new Text();
		Expression content = new Expression();
		content.setSlovak("v <b>DZIOVINE</b>, Nordlabovom intranete, ktor\u00fd sl\u00fa\u017ei na evidovanie, zdie\u013eanie a prezentovanie inform\u00e1ci\u00ed...");
		content.setEnglish("in <b>DZIOVINA</b>, Nordlab's intranet, which is used for evidence, sharing and presentation of information...");
		text.setContent(content.getValue());
		body.addChildren(text);
		String accountName = ForActivity.getCurrentUserName();
		// Only an empty string is treated as not logged in. The name is dereferenced here, so it
		// is expected to be non-null.
		if (accountName.isEmpty())
		{
			Expression content1 = new Expression();
			content1.setSlovak(
					"ak chce\u0161 vyu\u017ei\u0165 naplno potenci\u00e1l aplik\u00e1cie, mus\u00ed\u0161 by\u0165 prihl\u00e1sen\u00fd...");
			content1.setEnglish("if you want to use full potential of the application, you have to be logged...");
			Text text1 = new Text();
			text1.setContent(content1.getValue());
			body.addChildren(text1);
			Link linkLogin = new Link();
			Expression sloganHeadline = new Expression();
			sloganHeadline.setSlovak("Prihl\u00e1si\u0165");
			sloganHeadline.setEnglish("Login");
			linkLogin.setContent(sloganHeadline.getValue());
			Expression sloganContent = new Expression();
			sloganContent.setSlovak(
					"autentifik\u00e1cia pou\u017e\u00edvate\u013ea...");
			sloganContent.setEnglish("autenthentification of user...");
			linkLogin.setSubContent(sloganContent.getValue());
			linkLogin.setImageId(R.drawable.icon_user);
			// The login screen is opened by class rather than through a Command.
			linkLogin.screenClassForShow = ScreenLogin.class;
			body.addChildren(linkLogin);
			// Appends the static ScreenToday content to this screen. The return then stops addMenu
			// and addPolicyLink from running for a logged-out user.
			ScreenToday.addContent(this);
			return;
		} else
		{
			// The user is logged in but has no profile loaded, so they are sent to fill it in
			// before the menu is offered.
			if (ForActivity.userProfile == null)
			{
				Expression contentProfile = new Expression();
				contentProfile.setSlovak(
						"pros\u00edm vypl\u0148 profil pou\u017e\u00edvate\u013ea, aby si mohol pou\u017e\u00edva\u0165 aplik\u00e1ciu...");
				contentProfile.setEnglish("please fill up user profile in order to use application...");
				Text textProfile = new Text();
				textProfile.setContentColor(Color.CORAL);
				textProfile.setContent(contentProfile.getValue());
				body.addChildren(textProfile);
				Link linkProfile = new Link();
				// The link shows the account name itself as its headline.
				linkProfile.setContent(accountName);
				Expression subContentProfile = new Expression();
				subContentProfile.setSlovak(
						"otvori\u0165 profil...");
				subContentProfile.setEnglish("open profile...");
				linkProfile.setSubContent(subContentProfile.getValue());
				linkProfile.setImageId(R.drawable.icon_user);
				Command cmd = new Command()
				{

					@Override
					public void execute()
					{
						// accountName is captured by the anonymous Command. Each click builds a
						// new editable FormUser with its title prefilled with that name.
						FormUser user = new FormUser();
						user.setEditable(true);
						user.getDocument().title.setValue(accountName);
						user.showAndRemember();
					}
				};
				linkProfile.setCommand(cmd);
				body.addChildren(linkProfile);
				// As in the login branch, the Today content replaces the menu and the method
				// returns early.
				ScreenToday.addContent(this);
				return;
			} else
			{
				addMenu();
				addPolicyLink();
			}
		}
	}

	/**
	 * Unlike the basic variant, this path has no login check and no policy link. A null profile
	 * leads only to the Today content, and a loaded profile leads only to the menu.
	 */
	protected void addVsehomirWelcomeText()
	{
		Text text = new Text();
		Expression content = new Expression();
		content.setSlovak("vo <b>V\u0160EHOM\u00cdRE</b>, Nordlabovom intranete, ktor\u00fd sl\u00fa\u017ei na evidovanie, zdie\u013eanie a prezentovanie inform\u00e1ci\u00ed...");
		content.setEnglish("in <b>V\u0160EHOM\u00cdR</b>, Nordlab's intranet, which is used for evidence, sharing and presentation of information...");
		text.setContent(content.getValue());
		body.addChildren(text);
		if (ForActivity.userProfile == null)
		{
			ScreenToday.addContent(this);
			return;
		} else
		{
			addMenu();
		}
	}

	/**
	 * Adds an intro text followed by six links for every user and a seventh for super admins.
	 * Today, Informer and Financer open by class; Diar, Documentor, Timer and Other use Commands
	 * that build a new screen each time.
	 */
	protected void addMenu()
	{
		Expression contentMenu = new Expression();
		contentMenu.setSlovak("a teraz si vyber, \u010do chce\u0161 vidie\u0165...");
		contentMenu.setEnglish("and now choose, what you want to see...");
		Text textMenu = new Text();
		// The bottom margin separates the intro sentence from the first link.
		textMenu.setMarginBottom(ApplicationFrameworkNg.MARGIN);
		textMenu.setContent(contentMenu.getValue());
		body.addChildren(textMenu);
		Link linkToday = new Link();
		Expression sloganHeadline = new Expression();
		sloganHeadline.setSlovak("Dnes");
		sloganHeadline.setEnglish("Today");
		linkToday.setContent(sloganHeadline.getValue());
		Expression sloganContent = new Expression();
		sloganContent.setSlovak("preh\u013ead d\u0148a...");
		sloganContent.setEnglish("day review...");
		linkToday.setSubContent(sloganContent.getValue());
		linkToday.setImageId(R.drawable.icon_folder);
		linkToday.screenClassForShow = ScreenToday.class;
		body.addChildren(linkToday);
		Link linkInformer = new Link();
		// The two Expression variables are reassigned for each link instead of declaring new ones.
		sloganHeadline = new Expression();
		sloganHeadline.setSlovak("Informer");
		sloganHeadline.setEnglish("Informer");
		linkInformer.setContent(sloganHeadline.getValue());
		sloganContent = new Expression();
		sloganContent.setSlovak(
				"osoby, spolo\u010dnosti, hesl\u00e1, str\u00e1nky internetu, vtipy, mem\u00e1, obr\u00e1zky, pravidl\u00e1...");
		sloganContent.setEnglish("people, companies, passwords, internet pages, jokes, memes, images, rules...");
		linkInformer.setSubContent(sloganContent.getValue());
		linkInformer.screenClassForShow = ScreenInformer.class;
		linkInformer.setImageId(R.drawable.icon_folder);
		body.addChildren(linkInformer);
		Link linkDiar = new Link();
		sloganHeadline = new Expression();
		sloganHeadline.setSlovak("Diar");
		sloganHeadline.setEnglish("Diar");
		linkDiar.setContent(sloganHeadline.getValue());
		sloganContent = new Expression();
		sloganContent.setSlovak(
				"kalend\u00e1r, narodeniny, meniny, sviatky, v\u00fdznamn\u00e9 dni, udalosti, pozn\u00e1mky, ciele, jedl\u00e1, strava, p\u00f4\u017eitky, odmeny, pitivo, v\u00e1ha, ...");
		sloganContent.setEnglish("calendar, birthdays, namedays, holidays, important days, events, notes, goals, food, meals, pleasures, rewards, drinks, weight, ...");
		linkDiar.setSubContent(sloganContent.getValue());
		linkDiar.setImageId(R.drawable.icon_folder);
		linkDiar.setCommand(new Command()
		{

			@Override
			public void execute()
			{
				new ScreenDiar().showAndRemember();
			}
		}
		);
		body.addChildren(linkDiar);
		Link linkFinancer = new Link();
		sloganHeadline = new Expression();
		sloganHeadline.setSlovak("Financer");
		sloganHeadline.setEnglish("Financer");
		linkFinancer.setContent(sloganHeadline.getValue());
		sloganContent = new Expression();
		sloganContent.setSlovak(
				"akt\u00edva, pl\u00e1ny, obchodn\u00ed partneri, pr\u00edjmy, rozpo\u010det, v\u00fddavky, financie, dlhy a p\u00f4\u017ei\u010dky, mzdy...");
		sloganContent.setEnglish("assets, plans, merchant partners, incomes, budget, expenses, finances, depts and loans, wages...");
		linkFinancer.setSubContent(sloganContent.getValue());
		linkFinancer.setImageId(R.drawable.icon_folder);
		linkFinancer.screenClassForShow = ScreenFinancer.class;
		body.addChildren(linkFinancer);
		Link linkDocumentor = new Link();
		sloganHeadline = new Expression();
		sloganHeadline.setSlovak("Documentor");
		sloganHeadline.setEnglish("Documentor");
		linkDocumentor.setContent(sloganHeadline.getValue());
		sloganContent = new Expression();
		sloganContent.setSlovak("dokumenty vo forme stromu...");
		sloganContent.setEnglish("documents in form of tree...");
		linkDocumentor.setSubContent(sloganContent.getValue());
		linkDocumentor.setImageId(R.drawable.icon_folder);
		linkDocumentor.setCommand(new Command()
		{

			@Override
			public void execute()
			{
				new ScreenDocumentor().showAndRemember();
			}
		}
		);
		body.addChildren(linkDocumentor);
		Link linkTimer = new Link();
		sloganHeadline = new Expression();
		sloganHeadline.setSlovak("Timer");
		sloganHeadline.setEnglish("Timer");
		linkTimer.setContent(sloganHeadline.getValue());
		sloganContent = new Expression();
		sloganContent.setSlovak("z\u00e1kazn\u00edci, projekty, \u00falohy, pr\u00e1ce...");
		sloganContent.setEnglish("customers, projects, tasks, works...");
		linkTimer.setSubContent(sloganContent.getValue());
		linkTimer.setImageId(R.drawable.icon_folder);
		linkTimer.setCommand(new Command()
		{

			@Override
			public void execute()
			{
				new ScreenTimer().showAndRemember();
			}
		}
		);
		body.addChildren(linkTimer);
		Link linkOther = new Link();
		sloganHeadline = new Expression();
		sloganHeadline.setSlovak("Other");
		sloganHeadline.setEnglish("Other");
		linkOther.setContent(sloganHeadline.getValue());
		sloganContent = new Expression();
		sloganContent.setSlovak("v\u00fdkriky v tme, v\u0161evedko, potrebujem pomoc, trhovisko...");
		sloganContent.setEnglish("shouts in the night, all knower,"
				+ " i neeed help, marketplace...");
		linkOther.setSubContent(sloganContent.getValue());
		linkOther.setImageId(R.drawable.icon_folder);
		linkOther.setCommand(new Command()
		{

			@Override
			public void execute()
			{
				new ScreenOther().showAndRemember();
			}
		}
		);
		body.addChildren(linkOther);
		// The link object is created for every call but is added to the body only inside the
		// super-admin branch.
		Link linkOthers = new Link();
		if (ForActivity.isCurrentUserSuperAdmin())
		{
			// Uses the same version test as defineContent. As long as the constant keeps its
			// value, the basic path gets Designer and the other path gets Creator.
			if (ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_BASIC)
			{
				sloganHeadline = new Expression();
				sloganHeadline.setSlovak("Designer");
				sloganHeadline.setEnglish("Designer");
				linkOthers.setContent(sloganHeadline.getValue());
				sloganContent = new Expression();
				sloganContent.setSlovak("design dokumenty...");
				sloganContent.setEnglish("design documents...");
				linkOthers.setSubContent(sloganContent.getValue());
				linkOthers.setImageId(R.drawable.icon_folder);
				linkOthers.screenClassForShow = ScreenDesigner.class;
				body.addChildren(linkOthers);
			} else
			{
				sloganHeadline = new Expression();
				sloganHeadline.setSlovak("Creator");
				sloganHeadline.setEnglish("Creator");
				linkOthers.setContent(sloganHeadline.getValue());
				sloganContent = new Expression();
				sloganContent.setSlovak("Nordlabov tvori\u010d apiek...");
				sloganContent.setEnglish("Nordlab's apps creator...");
				linkOthers.setSubContent(sloganContent.getValue());
				linkOthers.setImageId(R.drawable.icon_folder);
				linkOthers.screenClassForShow = ScreenCreator.class;
				body.addChildren(linkOthers);
			}
		}
	}

	/**
	 * Only the basic Dziovina path calls this, after addMenu, so the policy link sits below the
	 * menu links.
	 */
	protected void addPolicyLink()
	{
		Link linkPolicy = new Link();
		Expression policyHeadline = new Expression();
		policyHeadline.setSlovak(
				"Politika s\u00fakromia");
		policyHeadline.setEnglish("Privacy policy");
		linkPolicy.setContent(policyHeadline.getValue());
		Expression policyContent = new Expression();
		policyContent.setSlovak(
				"pravidl\u00e1...");
		policyContent.setEnglish("rules...");
		linkPolicy.setSubContent(policyContent.getValue());
		// The blue bubble background sets this link apart from the menu links, which have no
		// background set.
		linkPolicy.setBackgroundId(R.drawable.bubble_blue);
		linkPolicy.setImageId(R.drawable.icon_document);
		Command cmd1 = new Command()
		{

			@Override
			public void execute()
			{
				// A new ScreenPolicy is built and remembered on each tap.
				new ScreenPolicy().showAndRemember();
			}
		}
		;
		linkPolicy.setCommand(cmd1);
		body.addChildren(linkPolicy);
	}
}

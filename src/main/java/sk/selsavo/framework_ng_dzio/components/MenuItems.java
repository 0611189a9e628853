/*
 * Builds the app's side menu as a column of texts and links. Its first block depends on login
 * state. With no user name it offers only a Login link. Otherwise it shows a greeting and profile
 * link when a profile exists, then a logout link, then participants and messenger links (again
 * only with a profile). A language switch, an optional About link and Support follow for everyone,
 * and super admins also get database and log entries. Login state is read from ForActivity statics
 * once per defineContent call, so the menu reflects the state at build time until it is built
 * again.
 */
package sk.selsavo.framework_ng_dzio.components;

import android.content.SharedPreferences;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.components.Container;
import sk.selsavo.framework_ng.components.Dialog;
import sk.selsavo.framework_ng.components.Image;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Screen;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.components.dialogs.DialogConfirmLogout;
import sk.selsavo.framework_ng.components.screens.ScreenLog;
import sk.selsavo.framework_ng.components.screens.ScreenLogin;
import sk.selsavo.framework_ng.components.views.ViewDatabase;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.ApplicationFrameworkNgDzio;
import sk.selsavo.framework_ng_dzio.forms.FormUser;
import sk.selsavo.framework_ng_dzio.screens.ScreenMessenger;
import sk.selsavo.framework_ng_dzio.views.ViewUsers;

public class MenuItems extends Container {

	@Override
	public void defineContent() {
		super.defineContent();

		String currentUserName = ForActivity.getCurrentUserName();
		// Captured as a final local so the profile command opens the profile that existed when the
		// menu was built.
		final Document userProfile = ForActivity.userProfile;

		// An empty user name is treated as logged out; a null name would throw here.
		if (currentUserName.equals("")) {
			Link link = new Link();

			Expression expression = new Expression();
			expression.setSlovak("Prihlásiť");
			expression.setEnglish("Login");
			link.setContent(expression.getValue());

			expression = new Expression();
			expression.setSlovak("autentifikácia používateľa...");
			expression.setEnglish("authentication of user...");
			link.setSubContent(expression.getValue());

			link.setImageId(R.drawable.icon_user);
			// Login opens a screen by class rather than through a command.
			link.screenClassForShow = ScreenLogin.class;
			addChildren(link);

		} else {

			// Logged in but without a profile, only this notice is shown; logout and the language
			// options below are still added.
			if (userProfile == null) {
				Expression expression = new Expression();
				expression.setSlovak("momentálne nemáš prístup do intranetu...");
				expression.setEnglish("currently you don't have access to intranet...");

				Text text = new Text();
				text.setContent(expression.getValue());
				addChildren(text);

			} else {
				ScreenLogin.getCurrentScreen();
				// The display name is looked up from the profile's description value, not from
				// currentUserName.
				String name = Screen.getNameForUserName(userProfile.description.getValue());

				Expression expression = new Expression();
				expression.setSlovak("si prihlásený ako <b>" + name + "</b>...");
				expression.setEnglish("you are logged as <b>" + name + "</b>...");

				Text text = new Text();
				text.setContent(expression.getValue());
				addChildren(text);

				Link link = new Link();
				// The link shows the raw user name, while the greeting above uses the looked-up
				// display name.
				link.setContent(currentUserName);

				expression = new Expression();
				expression.setSlovak("otvoriť profil...");
				expression.setEnglish("open profile...");

				if (userProfile == null) {
					link.setVisible(false);
				}

				link.setSubContent(expression.getValue());
				link.setImageId(R.drawable.icon_user);
				link.setCommand(new Command() {
					@Override
					public void execute() {
						if (userProfile != null) {
							FormUser form = new FormUser();
							form.setDocument(userProfile);
							form.showAndRemember();
						}
					}
				});
				addChildren(link);
			}

			// Logout is added for every logged-in user, with or without a profile.
			Link link = new Link();

			Expression expression = new Expression();
			expression.setSlovak("Odhlásiť");
			expression.setEnglish("Logout");
			link.setContent(expression.getValue());

			expression = new Expression();
			expression.setSlovak("dovidenia...");
			expression.setEnglish("bye...");
			link.setSubContent(expression.getValue());

			link.setImageId(R.drawable.icon_user);
			link.setCommand(new Command() {
				@Override
				public void execute() {
					// Logging out goes through a confirmation dialog rather than happening
					// immediately.
					new DialogConfirmLogout().show();
				}
			});
			addChildren(link);

			// Participants and messenger links need a profile, so a logged-in user without one
			// does not see them.
			if (userProfile != null) {
				Expression expression2 = new Expression();
				expression2.setSlovak("chceš vedieť, kto sa tu nachádza?");
				expression2.setEnglish("do you want to know who is here?");

				Text text = new Text();
				text.setContent(expression2.getValue());

				addChildren(text);

				link = new Link();

				expression = new Expression();
				expression.setSlovak("Účastníci");
				expression.setEnglish("Participants");
				link.setContent(expression.getValue());

				expression = new Expression();
				expression.setSlovak("profily používateľov...");
				expression.setEnglish("users's profiles...");
				link.setSubContent(expression.getValue());

				link.setImageId(R.drawable.icon_group);
				link.setCommand(new Command() {
					@Override
					public void execute() {
						new ViewUsers().showAndRemember();
					}
				});
				addChildren(link);

				expression = new Expression();
				expression.setSlovak("pozri na nové správy...");
				expression.setEnglish("look for new messages...");

				text = new Text();
				text.setContent(expression.getValue());
				addChildren(text);

				link = new Link();

				expression = new Expression();
				expression.setSlovak("Messenger");
				expression.setEnglish("Messenger");
				link.setContent(expression.getValue());

				expression = new Expression();
				expression.setSlovak("správy od používateľov...");
				expression.setEnglish("messages from users...");
				link.setSubContent(expression.getValue());

				link.setImageId(R.drawable.icon_comment);
				// Like Login, Messenger is opened by screen class instead of a command.
				link.screenClassForShow = ScreenMessenger.class;
				addChildren(link);
			}
		}

		// The language section is built for every login state.
		Expression expression = new Expression();
		expression.setSlovak("ak chceš zmeniť jazyk aplikácie...");
		expression.setEnglish("if you want to change language of application...");

		// The same "change language" sub-text is shared by both language links.
		Expression expression2 = new Expression();
		expression2.setSlovak("zmeniť jazyk...");
		expression2.setEnglish("change language...");

		Text text = new Text();
		text.setContent(expression.getValue());
		addChildren(text);

		Link link = new Link();
		link.setContent("English");
		link.setSubContent(expression2.getValue());
		// The currently active language is marked with a green background.
		if (ApplicationFrameworkNgDzio.LANGUAGE.equals("en")) {
			link.setBackgroundId(R.drawable.bubble_green);
		}
		link.setImageId(R.drawable.icon_globe);
		link.setCommand(new Command() {
			@Override
			public void execute() {
				// Stores the choice under "language" in the "stored_data" preferences, opened with
				// mode 0, Context.MODE_PRIVATE. commit writes synchronously, so the value is saved
				// before the screen is re-shown.
				SharedPreferences.Editor editor = ApplicationFrameworkNgDzio.getApplication().getSharedPreferences("stored_data", 0).edit();
				editor.putString("language", "en");
				editor.commit();

				// LANGUAGE is set before the current screen is shown again, so the re-shown screen
				// is built with the new value.
				ApplicationFrameworkNgDzio.LANGUAGE = "en";
				Screen.getCurrentScreen().show();
			}
		});
		addChildren(link);

		link = new Link();
		link.setContent("Slovensky");
		link.setSubContent(expression2.getValue());
		if (ApplicationFrameworkNgDzio.LANGUAGE.equals("sk")) {
			link.setBackgroundId(R.drawable.bubble_green);
		}
		link.setImageId(R.drawable.icon_globe);
		link.setCommand(new Command() {
			@Override
			public void execute() {
				SharedPreferences.Editor editor = ApplicationFrameworkNgDzio.getApplication().getSharedPreferences("stored_data", 0).edit();
				// Same steps as the English link, with "sk".
				editor.putString("language", "sk");
				editor.commit();

				ApplicationFrameworkNgDzio.LANGUAGE = "sk";
				Screen.getCurrentScreen().show();
			}
		});
		addChildren(link);

		// The About entry appears only when an about dialog class has been configured.
		if (ForActivity.aboutDialogClass != null) {
			expression = new Expression();
			expression.setSlovak("na záver...");
			expression.setEnglish("in the end...");

			text = new Text();
			text.setContent(expression.getValue());
			addChildren(text);

			link = new Link();

			expression = new Expression();
			expression.setSlovak("O aplikácii");
			expression.setEnglish("About application");
			link.setContent(expression.getValue());

			expression = new Expression();
			expression.setSlovak("info...");
			expression.setEnglish("info...");
			link.setSubContent(expression.getValue());

			link.setImageId(R.drawable.icon_document);
			link.setCommand(new Command() {
				@Override
				public void execute() {
					try {
						// A new dialog is created by reflection through the no-argument
						// constructor on every tap. Any failure, such as a missing constructor or
						// a class that is not a Dialog, is only printed, and no dialog appears.
						Dialog dialog = (Dialog)ForActivity.aboutDialogClass.getDeclaredConstructor().newInstance();
						dialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			addChildren(link);
		}

		// The Support container is added for everyone, after the About entry and before the admin
		// section.
		addChildren(new Support());

		// The admin section is split into two blocks so each can declare its own subHeadline
		// local, while link and expression are reused from the method scope.
		if (ForActivity.isCurrentUserSuperAdmin()) {
			{

				SubHeadline subHeadline = new SubHeadline();

				expression = new Expression();
				expression.setSlovak("databáza");
				expression.setEnglish("database");
				subHeadline.setContent(expression.getValue());

				addChildren(subHeadline);

				Image image = new Image();
				// The banner is set as the image's background rather than its content.
				image.setBackgroundId(R.drawable.banner_database);
				addChildren(image);

				link = new Link();

				expression = new Expression();
				expression.setSlovak("Databáza");
				expression.setEnglish("Database");
				link.setContent(expression.getValue());

				expression = new Expression();
				expression.setSlovak("zobraziť databázu...");
				expression.setEnglish("show database...");
				link.setSubContent(expression.getValue());

				link.setImageId(R.drawable.icon_database);
				link.setCommand(new Command() {
					@Override
					public void execute() {
						new ViewDatabase().showAndRemember();
					}
				});
				addChildren(link);
			}

			{
				SubHeadline subHeadline = new SubHeadline();

				expression = new Expression();
				expression.setSlovak("log");
				expression.setEnglish("log");
				subHeadline.setContent(expression.getValue());

				addChildren(subHeadline);

				link = new Link();

				expression = new Expression();
				expression.setSlovak("Log");
				expression.setEnglish("Log");
				link.setContent(expression.getValue());

				expression = new Expression();
				expression.setSlovak("debug...");
				expression.setEnglish("debug...");
				link.setSubContent(expression.getValue());

				link.setImageId(R.drawable.icon_document);
				link.setCommand(new Command() {
					@Override
					public void execute() {
						// The log screen is opened with showAndRemember, like the database view
						// above.
						new ScreenLog().showAndRemember();
					}
				});
				addChildren(link);
			}
		}
	}
}

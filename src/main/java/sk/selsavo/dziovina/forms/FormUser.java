/*
 * Shows and edits a user profile document. Named text and number properties are each bound to a
 * labelled Field, and the sex choice is a three-option radio group that writes 0, 1 or 2. An
 * avatar picker appears when editing or when an avatar exists. The document's description holds
 * the profile's user name: it is shown as the Email field, compared with the current user name to
 * decide on messaging and the embedded message list, and rebuilt from the editors list on save.
 * validate() rejects an empty nick, and beforeSave() derives the title and the birthday's day and
 * month.
 */
package sk.selsavo.dziovina.forms;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.views.ViewMessages;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.Image;
import sk.selsavo.framework.components.ImagePicker;
import sk.selsavo.framework.components.RadioButton;
import sk.selsavo.framework.components.RadioButtonOption;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.components.Text;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;

public class FormUser extends Form {

	/**
	 * Sets the screen's description, the name "User" and hidden accessibility before handing over
	 * to the base screen setup.
	 */
	public void defineContentScreen() {
		Expression descriptionExpression = new Expression();
		descriptionExpression.setSlovak("profil používateľa...");
		descriptionExpression.setEnglish("user profile...");
		setDescription(descriptionExpression.getValue());
		setName("User");
		setAccessibilityVisible(false);
		super.defineContentScreen();
	}

	/**
	 * Returns null when the profile passes and otherwise the error message text. The nick is
	 * trimmed first, so a nick made only of spaces such as "   " counts as empty.
	 */
	public String validate() {
		if (document.getProperty("nick").getValueAsText().trim().equals("")) {
			Expression ee = new Expression();
			ee.setSlovak("Prezývka musí byť vyplnená.");
			ee.setEnglish("Nick cannot be empty.");
			return ee.getValue();
		}
		return null;
	}

	public void defineActions() {
		super.defineActions();
		// Delete and copy come from the base actions and may be absent, hence the null checks. A
		// profile cannot be deleted or copied from this screen.
		if (actionDelete != null)
			actionDelete.setVisible(false);
		if (actionCopy != null)
			actionCopy.setVisible(false);
		// Messaging is offered only on someone else's profile, judged by comparing the description
		// with the current user name, and only when a user profile is loaded.
		if (!document.description.getValue().equals(ActivityDziovina.getCurrentUserName())) {
			if (ActivityDziovina.getUserProfile() != null) {
				Action actionMessage = new Action();
				actionMessage.setImageId(R.drawable.icon_comment);
				Expression e = new Expression();
				e.setSlovak("Správa");
				e.setEnglish("Message");
				actionMessage.setContent(e.getValue());
				actionMessage.setCommand(new Command() {
					public void execute() {
						// The message document is prepared here rather than by FormMessage: form
						// name "Message", sender the current user, and recipient the user name
						// held in this profile's description.
						Document d = new Document();
						d.form.setValue("Message");
						d.setProperty(new PropertyText("from", ActivityDziovina.getCurrentUserName()));
						d.setProperty(new PropertyText("to", FormUser.this.document.description.getValue()));
						FormMessage fm = new FormMessage();
						fm.setEditable(true);
						// The prepared document replaces the form's own document before the form
						// is shown, so the from and to values reach the message screen.
						fm.document = d;
						fm.showAndRemember();
					}
				});
				actionBar.addChildren(actionMessage);
			}
		}
	}

	public void defineContent() {
		setPersonal(DOCUMENT_TYPE_PUBLIC);
		super.defineContent();
		Container bodyComponent = body;
		ActionBar actionBarComponent = actionBar;
		SubHeadline title = new SubHeadline();
		Expression tt = new Expression();
		tt.setSlovak("informácie o používateľovi");
		tt.setEnglish("informations about user");
		title.setContent(tt.getValue());
		title.setHasMargin(false);
		bodyComponent.addChildren(title);

		Image image = new Image();
		image.setBackgroundId(R.drawable.banner_users);
		bodyComponent.addChildren(image);

		tt = new Expression();
		tt.setSlovak("Prezývka :");
		tt.setEnglish("Nick :");
		Field field = new Field();
		field.setContent(tt.getValue());
		// Each Field is bound to a new PropertyText carrying only the property name. That name
		// must match the keys used elsewhere, such as "nick" in validate() and beforeSave().
		field.setValue(new PropertyText("nick"));
		bodyComponent.addChildren(field);

		tt = new Expression();
		tt.setSlovak("Meno :");
		tt.setEnglish("Name :");
		field = new Field();
		field.setContent(tt.getValue());
		field.setValue(new PropertyText("name"));
		bodyComponent.addChildren(field);

		tt = new Expression();
		tt.setSlovak("Priezvisko :");
		tt.setEnglish("Surname :");
		field = new Field();
		field.setContent(tt.getValue());
		field.setValue(new PropertyText("surname"));
		bodyComponent.addChildren(field);

		tt = new Expression();
		tt.setSlovak("Pohlavie :");
		tt.setEnglish("Sex :");
		Text sex = new Text();
		sex.setHasMargin(false);
		sex.setContent(tt.getValue());
		bodyComponent.addChildren(sex);

		RadioButton rb = new RadioButton();
		bodyComponent.addChildren(rb);

		// Each option writes its own code into the integer "sex" property on click: 0 for unknown,
		// 1 for male and 2 for female. super.onClick() runs first so the base click behaviour is
		// kept.
		RadioButtonOption rbo = new RadioButtonOption() {
			public void onClick() {
				super.onClick();
				FormUser.this.document.setProperty(new PropertyInt("sex", 0));
			}
		};
		tt = new Expression();
		tt.setSlovak("neznáme");
		tt.setEnglish("unknown");
		rbo.setContent(tt.getValue());
		tt = new Expression();
		tt.setSlovak("neviem");
		tt.setEnglish("don't know");
		rbo.setSubContent(tt.getValue());
		rbo.setImageId(R.drawable.icon_user_alien);
		// The unknown option is preselected both when "sex" is missing and when it reads "0", so a
		// new profile starts on unknown. A stored value outside 0 to 2 preselects no option.
		if (document.getProperty("sex") == null || document.getProperty("sex") != null && document.getProperty("sex").getValueAsText().equals("0")) {
			rbo.setSelected(true);
		}
		rb.addChildren(rbo);

		rbo = new RadioButtonOption() {
			public void onClick() {
				super.onClick();
				FormUser.this.document.setProperty(new PropertyInt("sex", 1));
			}
		};
		tt = new Expression();
		tt.setSlovak("muž");
		tt.setEnglish("male");
		rbo.setContent(tt.getValue());
		tt = new Expression();
		tt.setSlovak("syn človeka");
		tt.setEnglish("son of the man");
		rbo.setSubContent(tt.getValue());
		rbo.setImageId(R.drawable.icon_male);
		if (document.getProperty("sex") != null && document.getProperty("sex").getValueAsText().equals("1")) {
			rbo.setSelected(true);
		}
		rb.addChildren(rbo);

		rbo = new RadioButtonOption() {
			public void onClick() {
				super.onClick();
				FormUser.this.document.setProperty(new PropertyInt("sex", 2));
			}
		};
		tt = new Expression();
		tt.setSlovak("žena");
		tt.setEnglish("female");
		rbo.setContent(tt.getValue());
		tt = new Expression();
		tt.setSlovak("dcéra človeka");
		tt.setEnglish("daughter of the man");
		rbo.setSubContent(tt.getValue());
		rbo.setImageId(R.drawable.icon_female);
		if (document.getProperty("sex") != null && document.getProperty("sex").getValueAsText().equals("2")) {
			rbo.setSelected(true);
		}
		rb.addChildren(rbo);

		// As with a shout's image, the avatar block always shows while editing, but in view mode
		// only when "avatar" exists and is not empty.
		if (isEditable() || !isEditable() && document.getProperty("avatar") != null && !document.getProperty("avatar").getValueAsText().equals("")) {
			sex = new Text();
			sex.setContent("Avatar :");
			sex.setHasMargin(false);
			bodyComponent.addChildren(sex);

			ImagePicker imagePicker = new ImagePicker();
			imagePicker.setWidthHeight(300);
			PropertyText pmain = new PropertyText("avatar");
			imagePicker.setForm(this);
			imagePicker.setProperty(pmain);
			bodyComponent.addChildren(imagePicker);
		}

		tt = new Expression();
		tt.setSlovak("Email :");
		tt.setEnglish("Email :");
		field = new Field();
		// This field shows document.description, which beforeSave() overwrites from the editors
		// list, so text typed here does not survive a save.
		field.setComputed(true);
		field.setContent(tt.getValue());
		field.setValue(document.description);
		bodyComponent.addChildren(field);

		tt = new Expression();
		tt.setSlovak("Telefón :");
		tt.setEnglish("Phone :");
		field = new Field();
		field.setContent(tt.getValue());
		field.setValue(new PropertyText("phone"));
		bodyComponent.addChildren(field);

		tt = new Expression();
		tt.setSlovak("Stránka :");
		tt.setEnglish("Web page :");
		field = new Field();
		field.setContent(tt.getValue());
		field.setType(Field.TYPE_WEB);
		field.setValue(new PropertyText("web"));
		bodyComponent.addChildren(field);

		tt = new Expression();
		tt.setSlovak("O používateľovi :");
		tt.setEnglish("About user :");
		field = new Field();
		field.setContent(tt.getValue());
		field.setValue(new PropertyText("about"));
		bodyComponent.addChildren(field);

		tt = new Expression();
		tt.setSlovak("Inteligencia (%) :");
		tt.setEnglish("Inteligence (%) :");
		field = new Field();
		field.setComputed(true);
		field.setContent(tt.getValue());
		field.setValue(new PropertyInt("inteligence"));
		bodyComponent.addChildren(field);

		tt = new Expression();
		tt.setSlovak("Bankový účet :");
		tt.setEnglish("Bank account :");
		field = new Field();
		field.setContent(tt.getValue());
		field.setValue(new PropertyText("bankAccount"));
		bodyComponent.addChildren(field);

		tt = new Expression();
		tt.setSlovak("Swift :");
		tt.setEnglish("Swift :");
		field = new Field();
		field.setContent(tt.getValue());
		field.setValue(new PropertyText("swift"));
		bodyComponent.addChildren(field);

		tt = new Expression();
		tt.setSlovak("Bydlisko :");
		tt.setEnglish("Address :");
		field = new Field();
		field.setContent(tt.getValue());
		field.setValue(new PropertyText("location"));
		bodyComponent.addChildren(field);

		tt = new Expression();
		tt.setSlovak("Dátum narodenia :");
		tt.setEnglish("Date of birth :");
		field = new Field();
		field.setContent(tt.getValue());
		// Stored as plain text. beforeSave() parses it with the pattern dd.MM.yyyy, so text in any
		// other format is kept but produces no day and month.
		field.setValue(new PropertyText("birthday"));
		bodyComponent.addChildren(field);

		tt = new Expression();
		tt.setSlovak("Typ postavy :");
		tt.setEnglish("Body type :");
		field = new Field();
		field.setContent(tt.getValue());
		field.setValue(new PropertyText("body"));
		bodyComponent.addChildren(field);

		tt = new Expression();
		tt.setSlovak("Výška (cm) :");
		tt.setEnglish("Height (cm) :");
		field = new Field();
		field.setContent(tt.getValue());
		field.setValue(new PropertyText("height"));
		bodyComponent.addChildren(field);

		tt = new Expression();
		tt.setSlovak("Váha (kg) :");
		tt.setEnglish("Weight (kg) :");
		field = new Field();
		field.setContent(tt.getValue());
		field.setValue(new PropertyText("weight"));
		bodyComponent.addChildren(field);

		tt = new Expression();
		tt.setSlovak("Farba očí :");
		tt.setEnglish("Eyes color :");
		field = new Field();
		field.setContent(tt.getValue());
		field.setValue(new PropertyText("eyeColor"));
		bodyComponent.addChildren(field);

		tt = new Expression();
		tt.setSlovak("Farba vlasov :");
		tt.setEnglish("Hair color :");
		field = new Field();
		field.setContent(tt.getValue());
		field.setValue(new PropertyText("hairColor"));
		bodyComponent.addChildren(field);

		tt = new Expression();
		tt.setSlovak("Znamenie :");
		tt.setEnglish("Zodiac :");
		field = new Field();
		field.setContent(tt.getValue());
		field.setValue(new PropertyText("sign"));
		bodyComponent.addChildren(field);

		tt = new Expression();
		tt.setSlovak("Rodinný stav :");
		tt.setEnglish("Family state :");
		field = new Field();
		field.setContent(tt.getValue());
		field.setValue(new PropertyText("familyState"));
		bodyComponent.addChildren(field);

		tt = new Expression();
		tt.setSlovak("Počet detí :");
		tt.setEnglish("Children count :");
		field = new Field();
		field.setContent(tt.getValue());
		field.setValue(new PropertyText("childrenCount"));
		bodyComponent.addChildren(field);

		tt = new Expression();
		tt.setSlovak("Moje vlastnosti :");
		tt.setEnglish("My properties :");
		field = new Field();
		field.setContent(tt.getValue());
		field.setValue(new PropertyText("properties"));
		bodyComponent.addChildren(field);

		tt = new Expression();
		tt.setSlovak("Profesia :");
		tt.setEnglish("Profession :");
		field = new Field();
		field.setContent(tt.getValue());
		field.setValue(new PropertyText("profession"));
		bodyComponent.addChildren(field);

		tt = new Expression();
		tt.setSlovak("Vzdelanie :");
		tt.setEnglish("Education :");
		field = new Field();
		field.setContent(tt.getValue());
		field.setValue(new PropertyText("education"));
		bodyComponent.addChildren(field);

		tt = new Expression();
		tt.setSlovak("Ovládam jazyky :");
		tt.setEnglish("Languages :");
		field = new Field();
		field.setContent(tt.getValue());
		field.setValue(new PropertyText("languages"));
		bodyComponent.addChildren(field);

		tt = new Expression();
		tt.setSlovak("Obľúbená hudba :");
		tt.setEnglish("Favourite music :");
		field = new Field();
		field.setContent(tt.getValue());
		field.setValue(new PropertyText("favouriteMusic"));
		bodyComponent.addChildren(field);

		tt = new Expression();
		tt.setSlovak("Obľúbené filmy :");
		tt.setEnglish("Favourite movies :");
		field = new Field();
		field.setContent(tt.getValue());
		field.setValue(new PropertyText("favouriteMovies"));
		bodyComponent.addChildren(field);

		tt = new Expression();
		tt.setSlovak("Obľúbené knihy :");
		tt.setEnglish("Favourite books :");
		field = new Field();
		field.setContent(tt.getValue());
		field.setValue(new PropertyText("favouriteBooks"));
		bodyComponent.addChildren(field);

		tt = new Expression();
		tt.setSlovak("Obľúbené veci :");
		tt.setEnglish("Favourite things :");
		field = new Field();
		field.setContent(tt.getValue());
		field.setValue(new PropertyText("favouriteThings"));
		bodyComponent.addChildren(field);

		tt = new Expression();
		tt.setSlovak("Obľúbené miesta :");
		tt.setEnglish("Favourite places :");
		field = new Field();
		field.setContent(tt.getValue());
		field.setValue(new PropertyText("favouritePlaces"));
		bodyComponent.addChildren(field);

		tt = new Expression();
		tt.setSlovak("Obľúbené osobnosti :");
		tt.setEnglish("Favourite people :");
		field = new Field();
		field.setContent(tt.getValue());
		field.setValue(new PropertyText("favouritePeople"));
		bodyComponent.addChildren(field);

		// Shown only on another user's profile. The message list is built for the user name in
		// description, starts at the base form's startFrom, and is embedded in this screen.
		if (!document.description.getValue().equals(ActivityDziovina.getCurrentUserName())) {
			ViewMessages ViewMessages = new ViewMessages(document.description.getValue(), startFrom);
			ViewMessages.setEmbedded(true);
			ViewMessages.setEmbeddedInScreen(this);
			bodyComponent.addChildren(ViewMessages);
		}

	}

	public void beforeSave() {
		String p;
		// Worked example: nick "jano", name "Ján" and an empty surname give p = "(Ján)", because
		// the inner trim drops the trailing space, and the title "jano (Ján)". With name and
		// surname both empty, p is empty and the title is just the nick.
		if (document.getProperty("name").getValueAsText().equals("") && document.getProperty("surname").getValueAsText().equals(""))
			p = "";
		else
			p = "(" + (document.getProperty("name").getValueAsText() + " " + document.getProperty("surname").getValueAsText()).trim() + ")";
		String title = (document.getProperty("nick").getValueAsText() + " " + p).trim();
		// When nick, name and surname are all empty, the title falls back to "Anonym".
		if (title.equals(""))
			title = "Anonym";

		// Birthday "05.03.1990" yields day 5 and month 3; the +1 turns Calendar's zero-based month
		// into 1 to 12. SimpleDateFormat is lenient by default, so "32.01.2000" rolls over to day
		// 1, month 2. An empty or unparsable birthday throws inside the try, where the exception
		// is printed and day and month are left as they were.
		try {
			Calendar calendar = Calendar.getInstance();
			Date date = new SimpleDateFormat("dd.MM.yyyy").parse(document.getProperty("birthday").getValueAsText());
			calendar.setTime(date);
			document.setProperty(new PropertyInt("day", calendar.get(Calendar.DAY_OF_MONTH)));
			document.setProperty(new PropertyInt("month", calendar.get(Calendar.MONTH) + 1));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Title and description are set after the try, so they are updated even when the birthday
		// fails to parse.
		document.title.setValue(title);
		// The description becomes the editors text with every curly brace removed. This is the
		// value later compared with the current user name.
		document.description.setValue(document.getEditorsAsText().replace("{", "").replace("}", ""));
	}
}

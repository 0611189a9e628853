/*
 * Builds the participant profile screen, where one profile document is shown or edited, each label
 * being an Expression given Slovak and English text and read through getValue. The framework hooks
 * share this.document: defineContent binds fields, a radio group and an image picker to its
 * properties by name, while defineActions and getActions add messaging entries only when the
 * profile is not the current user's own. The document's description is shown as the Email field
 * and compared with ForActivity.getCurrentUserName() to decide that. Before saving, validate
 * demands a nick and beforeSave derives the title, the birthday day and month, and either the
 * editor list or the description.
 */
package sk.selsavo.framework_ng_dzio.forms;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.Container;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.ImagePicker;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.RadioButton;
import sk.selsavo.framework_ng.components.RadioButtonOption;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.ApplicationFrameworkNgDzio;
import sk.selsavo.framework_ng_dzio.screens.ScreenMessages;
import sk.selsavo.framework_sde.helpers.Color;

/**
 * A Form subclass that only overrides hooks, so all state lives in the inherited document, body
 * and actionBar; the fields are declared in defineContent.
 */
public class FormUser extends Form {

	@Override
	public void defineContentScreen() {
		// The headline, name and accessibility flag are set before super.defineContentScreen() so
		// the superclass step runs with them already in place.
		Expression lExpression = new Expression();
		lExpression.setSlovak("Účastník");
		lExpression.setEnglish("Participant");
		this.setHeadline(lExpression.getValue());
		this.setName("User");
		this.setAccessibilityVisible(false);
		super.defineContentScreen();
	}

	/**
	 * Returns null when the document may be saved, otherwise the localized message to show; only
	 * the nick is checked.
	 */
	@Override
	public String validate() {
		// Trimming makes a whitespace-only nick count as empty, so "   " becomes "" and the
		// message is returned.
		if (document.getProperty("nick").getValueAsText().trim().equals("")) {
			Expression lExpression = new Expression();
			lExpression.setSlovak("Prezývka musí byť vyplnená.");
			lExpression.setEnglish("Nick cannot be empty.");
			return lExpression.getValue();
		}
		return null;
	}

	/**
	 * The flags are cleared before super.defineActions() so the inherited action set is built
	 * without delete and copy; the message action is then appended after whatever the superclass
	 * added.
	 */
	@Override
	public void defineActions() {
		showActionDelete = false;
		showActionCopy = false;
		super.defineActions();
		// The Message action appears only for someone else's profile (description differs from the
		// current user name) and only when ForActivity.userProfile exists, so a sender is known.
		if (!this.document.description.getValue().equals(ForActivity.getCurrentUserName())
				&& ForActivity.userProfile != null) {
			Action lActionNewMessage = new Action();
			lActionNewMessage.setImageId(R.drawable.icon_comment);
			Expression lExpressionNewMessage = new Expression();
			lExpressionNewMessage.setSlovak("Správa");
			lExpressionNewMessage.setEnglish("Message");
			// The command runs when the action is tapped, not now, so it reads this form's
			// description at tap time.
			lActionNewMessage.setCommand(new Command() {

				@Override
				public void execute() {
					// A fresh Message document is built with from set to the current user and to
					// set to this profile's description, so the message form opens already
					// addressed.
					Document lDocument = new Document();
					lDocument.form.setValue("Message");
					lDocument.setProperty(new PropertyText("from", ForActivity
							.getCurrentUserName()));
					lDocument.setProperty(new PropertyText("to",
							FormUser.this.document.description.getValue()));
					// The form is made editable and given the prepared document before
					// showAndRemember(), so it opens ready for typing.
					FormMessage lFormMessage = new FormMessage();
					lFormMessage.setEditable(true);
					lFormMessage.document = lDocument;
					lFormMessage.showAndRemember();
				}
			});
			this.actionBar.addChildren(lActionNewMessage);
		}
	}

	@Override
	public void defineContent() {
		// The access type is set before super.defineContent() so the superclass builds the content
		// with public access.
		this.setAccessType(DOCUMENT_ACCESS_TYPE_PUBLIC);
		super.defineContent();
		// The hint about the mandatory nick appears only in edit mode, matching the single rule
		// that validate enforces.
		if (this.isEditable()) {
			Expression lText1 = new Expression();
			lText1.setSlovak("Musíš vyplniť aspoň prezývku, ostatné údaje sú nepovinné...");
			lText1.setEnglish("You need to enter at least nick, other fields are not mandatory...");
			Text lText1Component = new Text();
			lText1Component.setContentColor(Color.CORAL);
			lText1Component.setContent(lText1.getValue());
			this.body.addChildren(lText1Component);
		}
		Expression lExpressionNick = new Expression();
		lExpressionNick.setSlovak("Prezývka :");
		lExpressionNick.setEnglish("Nick :");
		// Each Field gets only a PropertyText carrying a property name; that name links the field
		// to the value of the same name in the document, as validate and beforeSave read "nick",
		// "name", "surname" and "birthday".
		Field lFieldNick = new Field();
		lFieldNick.setContent(lExpressionNick.getValue());
		lFieldNick.setProperty(new PropertyText("nick"));
		this.body.addChildren(lFieldNick);
		Expression lExpressionPin = new Expression();
		lExpressionPin.setSlovak("Pin :");
		lExpressionPin.setEnglish("Pin :");
		// The pin field is flagged with setEncrypted(true) and bound to the "pin" property; the
		// flag is set before the label and property like any other field setting.
		Field lFieldPin = new Field();
		// The pin is stored as a text property holding the encrypted digits.
		lFieldPin.setEncrypted(true);
		lFieldPin.setContent(lExpressionPin.getValue());
		lFieldPin.setProperty(new PropertyText("pin"));
		this.body.addChildren(lFieldPin);
		Expression lExpressionName = new Expression();
		lExpressionName.setSlovak("Meno :");
		lExpressionName.setEnglish("Name :");
		Field lFieldName = new Field();
		lFieldName.setContent(lExpressionName.getValue());
		lFieldName.setProperty(new PropertyText("name"));
		this.body.addChildren(lFieldName);
		Expression lExpressionSurname = new Expression();
		lExpressionSurname.setSlovak("Priezvisko :");
		lExpressionSurname.setEnglish("Surname :");
		Field lFieldSurname = new Field();
		lFieldSurname.setContent(lExpressionSurname.getValue());
		lFieldSurname.setProperty(new PropertyText("surname"));
		this.body.addChildren(lFieldSurname);
		Expression lExpressionSex = new Expression();
		lExpressionSex.setSlovak("Pohlavie :");
		lExpressionSex.setEnglish("Sex :");
		Text lText2 = new Text();
		lText2.setContent(lExpressionSex.getValue());
		this.body.addChildren(lText2);
		// The radio group is added to the body before its options, so it stands right under the
		// "Sex :" label; options are appended in the order unknown, male, female.
		RadioButton lRadioSex = new RadioButton();
		this.body.addChildren(lRadioSex);
		// Each option writes its code into the document when clicked: 0 unknown, 1 male, 2 female,
		// stored as PropertyInt under "sex".
		RadioButtonOption lOptionUnknown = new RadioButtonOption() {
			@Override
			public void onClick() {
				super.onClick();
				FormUser.this.document.setProperty(new PropertyInt("sex", 0));
			};
		};
		Expression lExpressionUnknown = new Expression();
		lExpressionUnknown.setSlovak("neznáme");
		lExpressionUnknown.setEnglish("unknown");
		lOptionUnknown.setContent(lExpressionUnknown.getValue());
		Expression lExpressionUnknownSub = new Expression();
		lExpressionUnknownSub.setSlovak("neviem");
		lExpressionUnknownSub.setEnglish("don't know");
		lOptionUnknown.setSubContent(lExpressionUnknownSub.getValue());
		lOptionUnknown.setImageId(R.drawable.icon_user_alien);
		// Unknown is preselected both when "sex" is absent and when it reads "0", so a new profile
		// starts on unknown; the other two options need the property present and equal to "1" or
		// "2".
		if (this.document.getProperty("sex") == null
				|| (this.document.getProperty("sex") != null && this.document
						.getProperty("sex").getValueAsText().equals("0"))) {
			lOptionUnknown.setSelected(true);
		}
		lRadioSex.addChildren(lOptionUnknown);
		// Same pattern as the unknown option with code 1; the stored integer is later compared as
		// the text "1".
		RadioButtonOption lOptionMale = new RadioButtonOption() {
			@Override
			public void onClick() {
				super.onClick();
				FormUser.this.document.setProperty(new PropertyInt("sex", 1));
			};
		};
		Expression lExpressionMale = new Expression();
		lExpressionMale.setSlovak("muž");
		lExpressionMale.setEnglish("male");
		lOptionMale.setContent(lExpressionMale.getValue());
		Expression lExpressionMaleSub = new Expression();
		lExpressionMaleSub.setSlovak("syn človeka");
		lExpressionMaleSub.setEnglish("son of the man");
		lOptionMale.setSubContent(lExpressionMaleSub.getValue());
		lOptionMale.setImageId(R.drawable.icon_male);
		// A stored 2 leaves this false, so only the female option gets selected below.
		if (this.document.getProperty("sex") != null
				&& this.document.getProperty("sex").getValueAsText().equals("1")) {
			lOptionMale.setSelected(true);
		}
		lRadioSex.addChildren(lOptionMale);
		RadioButtonOption lOptionFemale = new RadioButtonOption() {
			@Override
			public void onClick() {
				super.onClick();
				FormUser.this.document.setProperty(new PropertyInt("sex", 2));
			};
		};
		Expression lExpressionFemale = new Expression();
		lExpressionFemale.setSlovak("žena");
		lExpressionFemale.setEnglish("female");
		lOptionFemale.setContent(lExpressionFemale.getValue());
		Expression lExpressionFemaleSub = new Expression();
		lExpressionFemaleSub.setSlovak("dcéra človeka");
		lExpressionFemaleSub.setEnglish("daughter of the man");
		lOptionFemale.setSubContent(lExpressionFemaleSub.getValue());
		lOptionFemale.setImageId(R.drawable.icon_female);
		if (this.document.getProperty("sex") != null
				&& this.document.getProperty("sex").getValueAsText().equals("2")) {
			lOptionFemale.setSelected(true);
		}
		lRadioSex.addChildren(lOptionFemale);
		// The avatar block is added when editing, or when viewing a profile whose "avatar" text is
		// non-empty, so a read-only profile without an image shows no empty picker.
		if (this.isEditable()
				|| (!this.isEditable()
						&& this.document.getProperty("avatar") != null && !this.document
						.getProperty("avatar").getValueAsText().equals(""))) {
			Text lText3 = new Text();
			lText3.setContent("Avatar :");
			this.body.addChildren(lText3);
			// The picker receives this form and a fresh "avatar" text property, the same binding
			// used by the fields.
			ImagePicker lImagePicker = new ImagePicker();
			PropertyText lProperty = new PropertyText("avatar");
			lImagePicker.setForm(this);
			lImagePicker.setProperty(lProperty);
			this.body.addChildren(lImagePicker);
		}
		Expression lExpressionEmail = new Expression();
		lExpressionEmail.setSlovak("Email :");
		lExpressionEmail.setEnglish("Email :");
		Field lFieldEmail = new Field();
		// The email field is marked computed in every case except the advanced version with an
		// admin current user, so only that admin path leaves it as an ordinary field.
		if (ApplicationFrameworkNgDzio.FRAMEWORK_VERSION != ApplicationFrameworkNgDzio.FRAMEWORK_VERSION_ADVANCED
				|| (ApplicationFrameworkNgDzio.FRAMEWORK_VERSION == ApplicationFrameworkNgDzio.FRAMEWORK_VERSION_ADVANCED && !ForActivity
						.isCurrentUserAdmin())) {
			lFieldEmail.setComputed(true);
		}
		// e-mail field
		lFieldEmail.setType(Field.TYPE_DESCRIPTION);
		lFieldEmail.setContent(lExpressionEmail.getValue());
		// Unlike the other fields, this one binds to document.description itself, which is the
		// value used elsewhere as the user's identity and as the message recipient.
		lFieldEmail.setProperty(this.document.description);
		this.body.addChildren(lFieldEmail);
		Expression lExpressionPhone = new Expression();
		lExpressionPhone.setSlovak("Telefón :");
		lExpressionPhone.setEnglish("Phone :");
		Field lFieldPhone = new Field();
		lFieldPhone.setContent(lExpressionPhone.getValue());
		lFieldPhone.setProperty(new PropertyText("phone"));
		this.body.addChildren(lFieldPhone);
		Expression lExpressionWeb = new Expression();
		lExpressionWeb.setSlovak("Stránka :");
		lExpressionWeb.setEnglish("Web page :");
		Field lFieldWeb = new Field();
		lFieldWeb.setContent(lExpressionWeb.getValue());
		// field type 3: web address
		lFieldWeb.setType(Field.TYPE_WEB);
		// The web field reuses the label/property pattern; only its type differs from a plain text
		// field.
		lFieldWeb.setProperty(new PropertyText("web"));
		this.body.addChildren(lFieldWeb);
		Expression lExpressionAbout = new Expression();
		lExpressionAbout.setSlovak("O používateľovi :");
		lExpressionAbout.setEnglish("About user :");
		Field lFieldAbout = new Field();
		lFieldAbout.setContent(lExpressionAbout.getValue());
		lFieldAbout.setProperty(new PropertyText("about"));
		this.body.addChildren(lFieldAbout);
		Expression lExpressionOtherInfo = new Expression();
		lExpressionOtherInfo.setSlovak("ďalšie informácie");
		lExpressionOtherInfo.setEnglish("other information");
		// A sub headline splits the basic contact data above from the optional personal details
		// below; everything after it is a plain text field.
		SubHeadline lSubHeadline = new SubHeadline();
		lSubHeadline.setContent(lExpressionOtherInfo.getValue());
		this.body.addChildren(lSubHeadline);
		Expression lExpressionBank = new Expression();
		lExpressionBank.setSlovak("Bankový účet :");
		lExpressionBank.setEnglish("Bank account :");
		Field lFieldBank = new Field();
		lFieldBank.setContent(lExpressionBank.getValue());
		lFieldBank.setProperty(new PropertyText("bankAccount"));
		this.body.addChildren(lFieldBank);
		Expression lExpressionSwift = new Expression();
		lExpressionSwift.setSlovak("Swift :");
		lExpressionSwift.setEnglish("Swift :");
		Field lFieldSwift = new Field();
		lFieldSwift.setContent(lExpressionSwift.getValue());
		lFieldSwift.setProperty(new PropertyText("swift"));
		this.body.addChildren(lFieldSwift);
		Expression lExpressionLocation = new Expression();
		lExpressionLocation.setSlovak("Bydlisko :");
		lExpressionLocation.setEnglish("Address :");
		Field lFieldLocation = new Field();
		lFieldLocation.setContent(lExpressionLocation.getValue());
		lFieldLocation.setProperty(new PropertyText("location"));
		this.body.addChildren(lFieldLocation);
		Expression lExpressionBirthday = new Expression();
		lExpressionBirthday.setSlovak("Dátum narodenia :");
		lExpressionBirthday.setEnglish("Date of birth :");
		Field lFieldBirthday = new Field();
		lFieldBirthday.setContent(lExpressionBirthday.getValue());
		lFieldBirthday.setProperty(new PropertyText("birthday"));
		this.body.addChildren(lFieldBirthday);
		Expression lExpressionBody = new Expression();
		lExpressionBody.setSlovak("Typ postavy :");
		lExpressionBody.setEnglish("Body type :");
		// Body type, height, weight and the following details are all stored as text, so numeric
		// looking values such as height are not checked as numbers here.
		Field lFieldBody = new Field();
		lFieldBody.setContent(lExpressionBody.getValue());
		lFieldBody.setProperty(new PropertyText("body"));
		this.body.addChildren(lFieldBody);
		Expression lExpressionHeight = new Expression();
		lExpressionHeight.setSlovak("Výška (cm) :");
		lExpressionHeight.setEnglish("Height (cm) :");
		Field lFieldHeight = new Field();
		lFieldHeight.setContent(lExpressionHeight.getValue());
		lFieldHeight.setProperty(new PropertyText("height"));
		this.body.addChildren(lFieldHeight);
		Expression lExpressionWeight = new Expression();
		lExpressionWeight.setSlovak("Váha (kg) :");
		lExpressionWeight.setEnglish("Weight (kg) :");
		Field lFieldWeight = new Field();
		lFieldWeight.setContent(lExpressionWeight.getValue());
		lFieldWeight.setProperty(new PropertyText("weight"));
		this.body.addChildren(lFieldWeight);
		Expression lExpressionEyeColor = new Expression();
		lExpressionEyeColor.setSlovak("Farba očí :");
		lExpressionEyeColor.setEnglish("Eyes color :");
		Field lFieldEyeColor = new Field();
		lFieldEyeColor.setContent(lExpressionEyeColor.getValue());
		lFieldEyeColor.setProperty(new PropertyText("eyeColor"));
		this.body.addChildren(lFieldEyeColor);
		Expression lExpressionHairColor = new Expression();
		lExpressionHairColor.setSlovak("Farba vlasov :");
		lExpressionHairColor.setEnglish("Hair color :");
		Field lFieldHairColor = new Field();
		lFieldHairColor.setContent(lExpressionHairColor.getValue());
		lFieldHairColor.setProperty(new PropertyText("hairColor"));
		this.body.addChildren(lFieldHairColor);
		Expression lExpressionSign = new Expression();
		lExpressionSign.setSlovak("Znamenie :");
		lExpressionSign.setEnglish("Zodiac :");
		Field lFieldSign = new Field();
		lFieldSign.setContent(lExpressionSign.getValue());
		lFieldSign.setProperty(new PropertyText("sign"));
		this.body.addChildren(lFieldSign);
		Expression lExpressionFamilyState = new Expression();
		lExpressionFamilyState.setSlovak("Rodinný stav :");
		lExpressionFamilyState.setEnglish("Family state :");
		Field lFieldFamilyState = new Field();
		lFieldFamilyState.setContent(lExpressionFamilyState.getValue());
		lFieldFamilyState.setProperty(new PropertyText("familyState"));
		this.body.addChildren(lFieldFamilyState);
		Expression lExpressionChildrenCount = new Expression();
		lExpressionChildrenCount.setSlovak("Počet detí :");
		lExpressionChildrenCount.setEnglish("Children count :");
		Field lFieldChildrenCount = new Field();
		lFieldChildrenCount.setContent(lExpressionChildrenCount.getValue());
		lFieldChildrenCount.setProperty(new PropertyText("childrenCount"));
		this.body.addChildren(lFieldChildrenCount);
		Expression lExpressionProperties = new Expression();
		lExpressionProperties.setSlovak("Moje vlastnosti :");
		lExpressionProperties.setEnglish("My properties :");
		Field lFieldProperties = new Field();
		lFieldProperties.setContent(lExpressionProperties.getValue());
		lFieldProperties.setProperty(new PropertyText("properties"));
		this.body.addChildren(lFieldProperties);
		Expression lExpressionProfession = new Expression();
		lExpressionProfession.setSlovak("Profesia :");
		lExpressionProfession.setEnglish("Profession :");
		Field lFieldProfession = new Field();
		lFieldProfession.setContent(lExpressionProfession.getValue());
		lFieldProfession.setProperty(new PropertyText("profession"));
		this.body.addChildren(lFieldProfession);
		Expression lExpressionEducation = new Expression();
		lExpressionEducation.setSlovak("Vzdelanie :");
		lExpressionEducation.setEnglish("Education :");
		Field lFieldEducation = new Field();
		lFieldEducation.setContent(lExpressionEducation.getValue());
		lFieldEducation.setProperty(new PropertyText("education"));
		this.body.addChildren(lFieldEducation);
		Expression lExpressionLanguages = new Expression();
		lExpressionLanguages.setSlovak("Ovládam jazyky :");
		lExpressionLanguages.setEnglish("Languages :");
		Field lFieldLanguages = new Field();
		lFieldLanguages.setContent(lExpressionLanguages.getValue());
		lFieldLanguages.setProperty(new PropertyText("languages"));
		this.body.addChildren(lFieldLanguages);
		Expression lExpressionFavouriteMusic = new Expression();
		lExpressionFavouriteMusic.setSlovak("Obľúbená hudba :");
		lExpressionFavouriteMusic.setEnglish("Favourite music :");
		Field lFieldFavouriteMusic = new Field();
		lFieldFavouriteMusic.setContent(lExpressionFavouriteMusic.getValue());
		lFieldFavouriteMusic.setProperty(new PropertyText("favouriteMusic"));
		this.body.addChildren(lFieldFavouriteMusic);
		Expression lExpressionFavouriteMovies = new Expression();
		lExpressionFavouriteMovies.setSlovak("Obľúbené filmy :");
		lExpressionFavouriteMovies.setEnglish("Favourite movies :");
		Field lFieldFavouriteMovies = new Field();
		lFieldFavouriteMovies.setContent(lExpressionFavouriteMovies.getValue());
		lFieldFavouriteMovies
				.setProperty(new PropertyText("favouriteMovies"));
		this.body.addChildren(lFieldFavouriteMovies);
		Expression lExpressionFavouriteBooks = new Expression();
		lExpressionFavouriteBooks.setSlovak("Obľúbené knihy :");
		lExpressionFavouriteBooks.setEnglish("Favourite books :");
		Field lFieldFavouriteBooks = new Field();
		lFieldFavouriteBooks.setContent(lExpressionFavouriteBooks.getValue());
		lFieldFavouriteBooks.setProperty(new PropertyText("favouriteBooks"));
		this.body.addChildren(lFieldFavouriteBooks);
		Expression lExpressionFavouriteThings = new Expression();
		lExpressionFavouriteThings.setSlovak("Obľúbené veci :");
		lExpressionFavouriteThings.setEnglish("Favourite things :");
		Field lFieldFavouriteThings = new Field();
		lFieldFavouriteThings.setContent(lExpressionFavouriteThings.getValue());
		lFieldFavouriteThings
				.setProperty(new PropertyText("favouriteThings"));
		this.body.addChildren(lFieldFavouriteThings);
		Expression lExpressionFavouritePlaces = new Expression();
		lExpressionFavouritePlaces.setSlovak("Obľúbené miesta :");
		lExpressionFavouritePlaces.setEnglish("Favourite places :");
		Field lFieldFavouritePlaces = new Field();
		lFieldFavouritePlaces.setContent(lExpressionFavouritePlaces
				.getValue());
		lFieldFavouritePlaces.setProperty(new PropertyText("favouritePlaces"));
		this.body.addChildren(lFieldFavouritePlaces);
		Expression lExpressionFavouritePeople = new Expression();
		lExpressionFavouritePeople.setSlovak("Obľúbené osobnosti :");
		lExpressionFavouritePeople.setEnglish("Favourite people :");
		Field lFieldFavouritePeople = new Field();
		lFieldFavouritePeople
				.setContent(lExpressionFavouritePeople.getValue());
		lFieldFavouritePeople
				.setProperty(new PropertyText("favouritePeople"));
		this.body.addChildren(lFieldFavouritePeople);
	}

	/**
	 * Runs the inherited link building first, then may add one more link to the given container.
	 */
	@Override
	public void getActions(Container pBrowserForBody) {
		super.getActions(pBrowserForBody);
		// The Messages link shows only in view mode and only for another user's profile, so nobody
		// opens a conversation with themselves.
		if (!this.isEditable()
				&& !this.document.description.getValue().equals(
						ForActivity.getCurrentUserName())) {
			Link lLinkMessages = new Link();
			Expression lExpressionMessages = new Expression();
			lExpressionMessages.setSlovak("Správy");
			lExpressionMessages.setEnglish("Messages");
			lLinkMessages.setContent(lExpressionMessages.getValue());
			Expression lExpressionMessagesSub = new Expression();
			lExpressionMessagesSub.setSlovak("komunikácia s účastníkom...");
			lExpressionMessagesSub
					.setEnglish("communication with participant...");
			lLinkMessages.setSubContent(lExpressionMessagesSub.getValue());
			lLinkMessages.setImageId(R.drawable.icon_comment);
			lLinkMessages.setCommand(new Command() {
				@Override
				public void execute() {
					// The messages screen is created for this profile's description, tying the
					// conversation to that user.
					ScreenMessages lScreenMessages = new ScreenMessages(
							FormUser.this.document.description.getValue());
					lScreenMessages.show();
				}
			});
			pBrowserForBody.addChildren(lLinkMessages);
		}
	}

	/**
	 * Runs before the document is stored and rewrites derived values from the edited fields, so
	 * they stay in step with what the user typed.
	 */
	@Override
	public void beforeSave() {
		// The name part is empty when both name and surname are empty, otherwise the trimmed pair
		// in parentheses; for example name "Ann" and surname "" give "(Ann)", and "Ann" with "Lee"
		// give "(Ann Lee)".
		String lName = this.document.getProperty("name").getValueAsText()
				.equals("")
				&& this.document.getProperty("surname").getValueAsText()
						.equals("") ? "" : ("("
				+ (this.document.getProperty("name").getValueAsText()
						+ " " + this.document.getProperty("surname").getValueAsText()).trim() + ")");
		// The nick and the name part are joined and trimmed, so nick "Joe" with "(Ann)" gives "Joe
		// (Ann)", and an empty nick gives just "(Ann)".
		String lTitle = (this.document.getProperty("nick").getValueAsText() + " " + lName)
				.trim();
		// Only when nick, name and surname are all empty does the title fall back to the fixed
		// word.
		if (lTitle.equals("")) {
			lTitle = "Anonym";
		}
		//set day and month of birthday
		try {
			// Birthday text in the day.month.year pattern is split into separate day and month
			// integers; for example "05.03.1990" gives day 5 and month 3.
			Calendar lCalendar = Calendar.getInstance();
			// SimpleDateFormat is lenient by default, so an out-of-range date rolls over instead
			// of failing; "31.02.1990" parses as 3 March, storing day 3 and month 3.
			lCalendar.setTime(new SimpleDateFormat("dd.MM.yyyy").parse(this.document.getProperty("birthday").getValueAsText()));
			this.document.setProperty(new PropertyInt("day", lCalendar.get(Calendar.DAY_OF_MONTH)));
			// Calendar.MONTH counts from 0, so one is added to store January as 1 and December as
			// 12.
			this.document.setProperty(new PropertyInt("month", (lCalendar.get(Calendar.MONTH)+1)));
		} catch (Exception ex) {
			// An empty or unparsable birthday prints the trace. Day and month are cleared to 0,
			// and the save goes on.
			ex.printStackTrace();
			this.document.setProperty(new PropertyInt("day", 0));
			this.document.setProperty(new PropertyInt("month", 0));
		}		
		//set title
		this.document.title.setValue(lTitle);
		// set editors
		if (ApplicationFrameworkNgDzio.FRAMEWORK_VERSION == ApplicationFrameworkNgDzio.FRAMEWORK_VERSION_ADVANCED) {
			// In the advanced version the editor list is rebuilt from scratch on every save, so
			// editors added earlier do not survive.
			this.document.listOfEditors.clear();
			// The fixed entry is skipped when the description already equals it, so that value is
			// not added twice.
			if (!this.document.description.getValue().equals("owner@mail.example")) {
			this.document.listOfEditors.add("owner@mail.example");
			}
			// The profile's own description is always added last, so the user stays an editor of
			// their own profile.
			this.document.listOfEditors.add(this.document.description.getValue());
		} else {
			// Outside the advanced version the description, which is also the value shown as
			// Email, is overwritten with the editors text after every curly brace is removed.
			this.document.description.setValue(document.getEditorsAsText().replace("{", "").replace("}", ""));
		}
	}

}

/*
 * Builds the screen for a person record. defineContentScreen sets the headline, name and access
 * rules. defineContent appends labelled fields for titles, names and nickname, then a work
 * section, and through addAdditionalInfo the address, contact and note sections. Each field binds
 * a text property, by key, to the form's document, and on a read-only form each section heading is
 * hidden when every property it introduces is an empty string. beforeSave derives the document
 * title from surname and name.
 */
package sk.selsavo.framework_ng_dzio.forms.informer;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Container;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.ApplicationFrameworkNgDzio;

public class FormPerson extends Form
{
	public FormPerson()
	{
	}
	
	/**
	 * Sets the headline, name and access settings first, so super.defineContentScreen runs with
	 * these values already in place.
	 */
	@Override
	public void defineContentScreen()
	{
		Expression text = new Expression();
		text.setSlovak("Osoba");
		text.setEnglish("Person");
		setHeadline(text.getValue());
		
		setName("Person");
		// In the basic framework version the document is personal; every other version makes it
		// private.
		setAccessType(ApplicationFrameworkNgDzio.FRAMEWORK_VERSION == ApplicationFrameworkNgDzio.FRAMEWORK_VERSION_BASIC 
				? DOCUMENT_ACCESS_TYPE_PERSONAL 
						: DOCUMENT_ACCESS_TYPE_PRIVATE);
		
		// Shows the accessibility control only in the advanced version; this test reads
		// ApplicationFrameworkNg, while the access type above reads ApplicationFrameworkNgDzio.
		setAccessibilityVisible(ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED);
		
		super.defineContentScreen();
	}
	
	/**
	 * body and document are used only after super.defineContent has run, and fields are appended
	 * in display order.
	 */
	@Override
	public void defineContent()
	{
		super.defineContent();
		
		Expression text = new Expression();
		text.setSlovak("Tituly pred :");
		text.setEnglish("Titles before :");
		Field title_before = new Field();
		title_before.setContent(text.getValue());
		// The key given to PropertyText ties the field to the document property of that name; the
		// visibility tests and beforeSave read these same keys.
		title_before.setProperty(new PropertyText("titlesBefore"));
		body.addChildren(title_before);
		
		text = new Expression();
		text.setSlovak("Meno :");
		text.setEnglish("Name :");
		Field name = new Field();
		name.setContent(text.getValue());
		name.setProperty(new PropertyText("name"));
		body.addChildren(name);
		
		text = new Expression();
		text.setSlovak("Priezvisko :");
		text.setEnglish("Surname :");
		Field surname = new Field();
		surname.setContent(text.getValue());
		surname.setProperty(new PropertyText("surname"));
		body.addChildren(surname);
		
		text = new Expression();
		text.setSlovak("Tituly za :");
		text.setEnglish("Titles after :");
		Field title_after = new Field();
		title_after.setContent(text.getValue());
		title_after.setProperty(new PropertyText("titlesAfter"));
		body.addChildren(title_after);
		
		text = new Expression();
		text.setSlovak("Prezývka :");
		text.setEnglish("Nick :");
		Field nick = new Field();
		nick.setContent(text.getValue());
		nick.setProperty(new PropertyText("nick"));
		body.addChildren(nick);
		
		text = new Expression();
		text.setSlovak("pracovné informácie");
		text.setEnglish("work informations");
		SubHeadline work_headline = new SubHeadline();
		work_headline.setContent(text.getValue());
		// Hidden only when the form is read-only and both work properties are empty strings: a
		// read-only person with company "" and position "" shows no work heading, while an
		// editable form always shows it. The company and position fields are added either way.
		if (!isEditable()
				&& document.getPropertyValue("company").equals("")
				&& document.getPropertyValue("position").equals(""))
		{
			work_headline.setVisible(false);
		}
		body.addChildren(work_headline);
		
		text = new Expression();
		text.setSlovak("Spoločnosť :");
		text.setEnglish("Company :");
		Field company = new Field();
		company.setContent(text.getValue());
		company.setProperty(new PropertyText("company"));
		body.addChildren(company);
		
		text = new Expression();
		text.setSlovak("Pozícia :");
		text.setEnglish("Position :");
		Field position = new Field();
		// Position uses the description field type, unlike the plain fields above.
		position.setType(Field.TYPE_DESCRIPTION);
		position.setContent(text.getValue());
		position.setProperty(new PropertyText("position"));
		body.addChildren(position);
		
		// Passes this form so the trailing sections go into the same body and test the same
		// document.
		addAdditionalInfo(this);
	}
	
	/**
	 * super.beforeSave runs first, then the title becomes surname, a space and name, trimmed:
	 * surname "Smith" with an empty name gives "Smith " and then "Smith"; both empty gives "".
	 */
	@Override
	public void beforeSave()
	{
		super.beforeSave();
		document.title.setValue((document.getProperty("surname").getValueAsText() + " " + document.getProperty("name").getValueAsText()).trim());
	}
	
	/**
	 * Appends the address, contact and "other" sections to any form's body, reading form.body and
	 * form.document at once, so it must be called after both are set; here that is after
	 * super.defineContent. Each heading hides by the same rule as the work heading, checking only
	 * its own section's properties.
	 */
	public static void addAdditionalInfo(final Form form)
	{
		Container body = form.body;
		Document document = form.document;
		
		Expression text = new Expression();
		text.setSlovak("adresa");
		text.setEnglish("address");
		SubHeadline headline = new SubHeadline();
		headline.setContent(text.getValue());
		if (!form.isEditable()
				&& document.getPropertyValue("street").equals("")
				&& document.getPropertyValue("zip").equals("")
				&& document.getPropertyValue("city").equals("")
				&& document.getPropertyValue("country").equals(""))
		{
			headline.setVisible(false);
		}
		body.addChildren(headline);
		
		text = new Expression();
		text.setSlovak("Ulica a číslo :");
		text.setEnglish("Street and number :");
		Field street = new Field();
		street.setContent(text.getValue());
		street.setProperty(new PropertyText("street"));
		body.addChildren(street);
		
		text = new Expression();
		text.setSlovak("PSČ :");
		text.setEnglish("Zip code :");
		Field zip = new Field();
		zip.setContent(text.getValue());
		zip.setProperty(new PropertyText("zip"));
		body.addChildren(zip);
		
		text = new Expression();
		text.setSlovak("Mesto :");
		text.setEnglish("City :");
		Field city = new Field();
		city.setContent(text.getValue());
		city.setProperty(new PropertyText("city"));
		body.addChildren(city);
		
		text = new Expression();
		text.setSlovak("Krajina :");
		text.setEnglish("Country :");
		Field country = new Field();
		country.setContent(text.getValue());
		country.setProperty(new PropertyText("country"));
		body.addChildren(country);
		
		text = new Expression();
		text.setSlovak("kontaktné informácie");
		text.setEnglish("contact informations");
		SubHeadline headline2 = new SubHeadline();
		headline2.setContent(text.getValue());
		// All seven contact properties must be empty for this heading to hide; a single filled
		// email keeps it visible.
		if (!form.isEditable()
				&& document.getPropertyValue("telephone1").equals("")
				&& document.getPropertyValue("telephone2").equals("")
				&& document.getPropertyValue("telephone3").equals("")
				&& document.getPropertyValue("email1").equals("")
				&& document.getPropertyValue("email2").equals("")
				&& document.getPropertyValue("email3").equals("")
				&& document.getPropertyValue("web").equals(""))
		{
			headline2.setVisible(false);
		}
		body.addChildren(headline2);
		
		text = new Expression();
		text.setSlovak("Telefónne číslo 1 :");
		text.setEnglish("Telephone number 1 :");
		Field telephone1 = new Field();
		telephone1.setContent(text.getValue());
		telephone1.setProperty(new PropertyText("telephone1"));
		body.addChildren(telephone1);
		
		text = new Expression();
		text.setSlovak("Telefónne číslo 2 :");
		text.setEnglish("Telephone number 2 :");
		Field telephone2 = new Field();
		telephone2.setContent(text.getValue());
		telephone2.setProperty(new PropertyText("telephone2"));
		body.addChildren(telephone2);
		
		text = new Expression();
		text.setSlovak("Telefónne číslo 3 :");
		text.setEnglish("Telephone number 3 :");
		Field telephone3 = new Field();
		telephone3.setContent(text.getValue());
		telephone3.setProperty(new PropertyText("telephone3"));
		body.addChildren(telephone3);
		
		text = new Expression();
		text.setSlovak("Email 1 :");
		text.setEnglish("Email 1 :");
		Field email1 = new Field();
		email1.setType(Field.TYPE_DESCRIPTION);
		email1.setContent(text.getValue());
		email1.setProperty(new PropertyText("email1"));
		body.addChildren(email1);
		
		text = new Expression();
		text.setSlovak("Email 2 :");
		text.setEnglish("Email 2 :");
		Field email2 = new Field();
		email2.setType(Field.TYPE_DESCRIPTION);
		email2.setContent(text.getValue());
		email2.setProperty(new PropertyText("email2"));
		body.addChildren(email2);
		
		text = new Expression();
		text.setSlovak("Email 3 :");
		text.setEnglish("Email 3 :");
		Field email3 = new Field();
		email3.setType(Field.TYPE_DESCRIPTION);
		email3.setContent(text.getValue());
		email3.setProperty(new PropertyText("email3"));
		body.addChildren(email3);
		
		text = new Expression();
		text.setSlovak("Webová adresa :");
		text.setEnglish("Web address :");
		Field web = new Field();
		// The web address is the only field here that uses the web field type.
		web.setType(Field.TYPE_WEB);
		web.setContent(text.getValue());
		web.setProperty(new PropertyText("web"));
		body.addChildren(web);
		
		text = new Expression();
		text.setSlovak("ďalšie");
		text.setEnglish("other");
		SubHeadline headline3 = new SubHeadline();
		headline3.setContent(text.getValue());
		if (!form.isEditable()
				&& document.getPropertyValue("note").equals(""))
		{
			headline3.setVisible(false);
		}
		body.addChildren(headline3);
		
		text = new Expression();
		text.setSlovak("Poznámka :");
		text.setEnglish("Note :");
		Field note = new Field();
		note.setContent(text.getValue());
		note.setProperty(new PropertyText("note"));
		body.addChildren(note);
		
	}
}

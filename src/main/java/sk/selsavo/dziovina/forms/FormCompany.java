/*
 * Describes a private company record as a long list of text fields, grouped under sub-headlines
 * for identification, address, contact details and a note. Every field is bound to a named
 * PropertyText on the document rather than a built-in field. As a result the built-in title is
 * only filled when beforeSave copies the "name" property into it. The document type is set in
 * defineContent, ahead of the base layout, instead of in defineContentScreen as the sibling forms
 * do.
 */
package sk.selsavo.dziovina.forms;

import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.helpers.Expression;

/**
 * formular spolocnost
 */
public class FormCompany extends Form{

	/**
	 * Sets only the description and the name "Company" here; the private document type is applied
	 * later, in defineContent.
	 */
	@Override
	public void defineContentScreen() {		
		Expression description = new Expression();
		description.setSlovak("spoločnosť...");
		description.setEnglish("company...");		
		setDescription(description.getValue());
		setName("Company");		
		super.defineContentScreen();
	}
	
	@Override
	public void defineContent() {
		// Set before super.defineContent() is called, so the private type is already in place
		// whenever the base content code runs.
		setPersonal(DOCUMENT_TYPE_PRIVATE);
		super.defineContent();
		
		Container body = this.body;
		ActionBar actionBar = this.actionBar;		
		
		Expression expression = new Expression();
		expression.setSlovak("informácie o spoločnosti");
		expression.setEnglish("informations about company");		
		SubHeadline subHeadline = new SubHeadline();
		subHeadline.setContent(expression.getValue());				
		body.addChildren(subHeadline);
		
		Expression expressionName = new Expression();
		expressionName.setSlovak("Meno :");
		expressionName.setEnglish("Name :");
		Field name = new Field();
		name.setContent(expressionName.getValue());
		// Each field below binds a new PropertyText whose key is the property name stored on the
		// document. beforeSave reads this same "name" key, so renaming it here means renaming it
		// there too.
		name.setValue(new PropertyText("name"));
		body.addChildren(name);
		
		Expression expressionIco = new Expression();
		// The IČO and DIČ labels are identical in both languages, so the Expression gives the same
		// text either way.
		expressionIco.setSlovak("IČO :");
		expressionIco.setEnglish("IČO :");
		Field ico = new Field();
		ico.setContent(expressionIco.getValue());
		ico.setValue(new PropertyText("ico"));
		body.addChildren(ico);
		
		Expression expressionDic = new Expression();
		expressionDic.setSlovak("DIČ :");
		expressionDic.setEnglish("DIČ :");
		Field dic = new Field();
		dic.setContent(expressionDic.getValue());
		dic.setValue(new PropertyText("dic"));
		body.addChildren(dic);
		
		// The address group follows under its own sub-headline: street, zip code, city and
		// country, each a separate text property.
		Expression expressionAddress = new Expression();
		expressionAddress.setSlovak("adresa");
		expressionAddress.setEnglish("address");
		SubHeadline subHeadlineAddress = new SubHeadline();
		subHeadlineAddress.setContent(expressionAddress.getValue());				
		body.addChildren(subHeadlineAddress);
		
		Expression expressionStreet = new Expression();
		expressionStreet.setSlovak("Ulica a číslo :");
		expressionStreet.setEnglish("Street and number :");
		Field street = new Field();
		street.setContent(expressionStreet.getValue());
		street.setValue(new PropertyText("street"));
		body.addChildren(street);
		
		Expression expressionZip = new Expression();
		expressionZip.setSlovak("PSČ :");
		expressionZip.setEnglish("Zip code :");
		Field zip = new Field();
		zip.setContent(expressionZip.getValue());
		zip.setValue(new PropertyText("zip"));
		body.addChildren(zip);
		
		Expression expressionCity = new Expression();
		expressionCity.setSlovak("Mesto :");
		expressionCity.setEnglish("City :");
		Field city = new Field();
		city.setContent(expressionCity.getValue());
		city.setValue(new PropertyText("city"));
		body.addChildren(city);
		
		Expression expressionCountry = new Expression();
		expressionCountry.setSlovak("Krajina :");
		expressionCountry.setEnglish("Country :");
		Field country = new Field();
		country.setContent(expressionCountry.getValue());	
		country.setValue(new PropertyText("country"));
		body.addChildren(country);
		
		Expression expressionContact = new Expression();
		expressionContact.setSlovak("kontaktné informácie");
		expressionContact.setEnglish("contact informations");
		SubHeadline subHeadlineContact = new SubHeadline();
		subHeadlineContact.setContent(expressionContact.getValue());				
		body.addChildren(subHeadlineContact);
		
		// Three numbered telephone properties, telephone1 to telephone3, follow one after another
		// with matching labels. They keep the default field type, unlike the email fields below.
		Expression expressionTelephone1 = new Expression();
		expressionTelephone1.setSlovak("Telefónne číslo 1 :");
		expressionTelephone1.setEnglish("Telephone number 1 :");
		Field telephone1 = new Field();
		telephone1.setContent(expressionTelephone1.getValue());
		telephone1.setValue(new PropertyText("telephone1"));
		body.addChildren(telephone1);
		
		Expression expressionTelephone2 = new Expression();
		expressionTelephone2.setSlovak("Telefónne číslo 2 :");
		expressionTelephone2.setEnglish("Telephone number 2 :");
		Field telephone2 = new Field();
		telephone2.setContent(expressionTelephone2.getValue());
		telephone2.setValue(new PropertyText("telephone2"));
		body.addChildren(telephone2);
		
		Expression expressionTelephone3 = new Expression();
		expressionTelephone3.setSlovak("Telefónne číslo 3 :");
		expressionTelephone3.setEnglish("Telephone number 3 :");
		Field telephone3 = new Field();
		telephone3.setContent(expressionTelephone3.getValue());
		telephone3.setValue(new PropertyText("telephone3"));
		body.addChildren(telephone3);
		
		Expression expressionEmail1 = new Expression();
		expressionEmail1.setSlovak("Email 1 :");
		expressionEmail1.setEnglish("Email 1 :");
		Field email1 = new Field();
		// All three email fields use TYPE_DESCRIPTION; in email2 the type is set after the label,
		// which does not change the order in which fields are added to body.
		email1.setType(Field.TYPE_DESCRIPTION);
		email1.setContent(expressionEmail1.getValue());
		email1.setValue(new PropertyText("email1"));
		body.addChildren(email1);
		
		Expression expressionEmail2 = new Expression();
		expressionEmail2.setSlovak("Email 2 :");
		expressionEmail2.setEnglish("Email 2 :");
		Field email2 = new Field();
		email2.setContent(expressionEmail2.getValue());
		email2.setType(Field.TYPE_DESCRIPTION);
		email2.setValue(new PropertyText("email2"));
		body.addChildren(email2);
		
		Expression expressionEmail3 = new Expression();
		expressionEmail3.setSlovak("Email 3 :");
		expressionEmail3.setEnglish("Email 3 :");
		Field email3 = new Field();
		email3.setType(Field.TYPE_DESCRIPTION);
		email3.setContent(expressionEmail3.getValue());
		email3.setValue(new PropertyText("email3"));
		body.addChildren(email3);
		
		Expression expressionWeb = new Expression();
		expressionWeb.setSlovak("Webová adresa :");
		expressionWeb.setEnglish("Web address :");
		Field web = new Field();
		// The web address is the only field in this form using TYPE_WEB.
		web.setType(Field.TYPE_WEB);
		web.setContent(expressionWeb.getValue());
		web.setValue(new PropertyText("web"));
		body.addChildren(web);
		
		Expression expressionOther = new Expression();
		expressionOther.setSlovak("ďalšie");
		expressionOther.setEnglish("other");
		SubHeadline subHeadlineOther = new SubHeadline();
		subHeadlineOther.setContent(expressionOther.getValue());				
		body.addChildren(subHeadlineOther);
		
		// The note sits alone under the "other" sub-headline and is the last field in the body.
		Expression expressionNote = new Expression();
		expressionNote.setSlovak("Poznámka :");
		expressionNote.setEnglish("Note :");
		Field note = new Field();
		note.setContent(expressionNote.getValue());
		note.setValue(new PropertyText("note"));
		body.addChildren(note);		
	}
	
	/**
	 * Runs the base beforeSave first, then copies the "name" property's text into the built-in
	 * title. This way the title follows the name entered on the form on every save.
	 */
	@Override
	public void beforeSave() {
		super.beforeSave();
		document.title.setValue(document.getProperty("name").getValueAsText());
	}
}

/*
 * Defines a private contact card form. defineContent lays out labelled text fields under
 * subheadlines for personal data, work, address, contact details and other, and binds each field
 * to a document property by a fixed string key. defineContentScreen names the screen and sets its
 * bilingual description before the base screen setup runs. Before saving, the document title is
 * rebuilt from the surname and name properties, so those two keys must stay identical to the ones
 * bound in defineContent.
 */
package sk.selsavo.dziovina.forms;

import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.helpers.Expression;

public class FormPerson extends Form { 
  @Override
  public void defineContentScreen() {
    Expression subHeadline = new Expression();
    subHeadline.setSlovak("osoba...");
    subHeadline.setEnglish("person...");
    setDescription(subHeadline.getValue());
    setName("Person");
    super.defineContentScreen();
  }
  
  @Override
  public void defineContent() {
    // Like every form in this package, the document type is chosen before super.defineContent()
    // builds the base content.
    setPersonal(DOCUMENT_TYPE_PRIVATE); 
    super.defineContent();
    // variables for easy access to main parts of content
    Container body = this.body;
    ActionBar actionBar = this.actionBar;
    
    // subheadline
    Expression subHeadline = new Expression();
    subHeadline.setSlovak("inform\u00e1cie o osobe");
    subHeadline.setEnglish("informations about person");
    SubHeadline content = new SubHeadline();
    content.setContent(subHeadline.getValue());
    body.addChildren(content);
    
    
    // Name parts are entered separately: titles before, given name, surname, titles after and a
    // nickname. Only name and surname feed the title in beforeSave.
    Expression title = new Expression();
    title.setSlovak("Tituly pred :");
    title.setEnglish("Titles before :");
    Field titlesBefore = new Field();
    titlesBefore.setContent(title.getValue());
    // Each Field is bound to a PropertyText by a string key, and that same key is what beforeSave
    // later passes to document.getProperty. Renaming a key here without changing beforeSave would
    // break the title.
    titlesBefore.setValue(new PropertyText("titlesBefore")); 
    body.addChildren(titlesBefore);
    
    Expression names = new Expression();
    names.setSlovak("Meno :");
    names.setEnglish("Name :");
    Field name = new Field();
    name.setContent(names.getValue());
    name.setValue(new PropertyText("name")); 
    body.addChildren(name);
    
    Expression code = new Expression();
    code.setSlovak("Priezvisko :");
    code.setEnglish("Surname :");
    Field surname = new Field();
    surname.setContent(code.getValue());
    surname.setValue(new PropertyText("surname")); 
    body.addChildren(surname);
    
    Expression number = new Expression();
    number.setSlovak("Tituly za :");
    number.setEnglish("Titles after :");
    Field titlesAfter = new Field();
    titlesAfter.setContent(number.getValue());
    titlesAfter.setValue(new PropertyText("titlesAfter")); 
    body.addChildren(titlesAfter);
    
    Expression nick = new Expression();
    nick.setSlovak("Prez\u00fdvka :");
    nick.setEnglish("Nick :");
    Field nickField = new Field();
    nickField.setContent(nick.getValue());
    nickField.setValue(new PropertyText("nick"));
    body.addChildren(nickField);
    
    // subheadline
    Expression subHeadline3 = new Expression();
    subHeadline3.setSlovak("pracovn\u00e9 inform\u00e1cie");
    subHeadline3.setEnglish("work informations");
    SubHeadline subheadline3 = new SubHeadline();
    subheadline3.setContent(subHeadline3.getValue());
    body.addChildren(subheadline3);
    
    // Work section: company is a plain field, while position uses Field.TYPE_DESCRIPTION, as the
    // three email fields do.
    Expression company = new Expression();
    company.setSlovak("Spolo\u010dnos\u0165 :");
    company.setEnglish("Company :");
    Field companyField = new Field();
    companyField.setContent(company.getValue());
    companyField.setValue(new PropertyText("company")); 
    body.addChildren(companyField);
    
    Expression position = new Expression();
    position.setSlovak("Poz\u00edcia :");
    position.setEnglish("Position :");
    Field positionField = new Field();
    // Of the work fields, only position gets this field type; company keeps the default.
    positionField.setType(Field.TYPE_DESCRIPTION); 
    positionField.setContent(position.getValue());
    positionField.setValue(new PropertyText("position")); 
    body.addChildren(positionField);
    
    Expression subHeadline2 = new Expression();
    subHeadline2.setSlovak("adresa");
    subHeadline2.setEnglish("address");
    SubHeadline subheadline2 = new SubHeadline();
    subheadline2.setContent(subHeadline2.getValue());
    body.addChildren(subheadline2);
    
    // The address is kept as four separate text properties, and the postal code is stored as text
    // rather than as a number.
    Expression street = new Expression();
    street.setSlovak("Ulica a \u010d\u00edslo :");
    street.setEnglish("Street and number :");
    Field streetField = new Field();
    streetField.setContent(street.getValue());
    streetField.setValue(new PropertyText("street")); 
    body.addChildren(streetField);
    
    Expression zip = new Expression();
    zip.setSlovak("PS\u010c :");
    zip.setEnglish("Zip code :");
    Field zipField = new Field();
    zipField.setContent(zip.getValue());
    zipField.setValue(new PropertyText("zip")); 
    body.addChildren(zipField);
    
    Expression city = new Expression();
    city.setSlovak("Mesto :");
    city.setEnglish("City :");
    Field cityField = new Field();
    cityField.setContent(city.getValue());
    cityField.setValue(new PropertyText("city")); 
    body.addChildren(cityField);
    
    Expression country = new Expression();
    country.setSlovak("Krajina :");
    country.setEnglish("Country :");
    Field countryField = new Field();
    countryField.setContent(country.getValue());
    countryField.setValue(new PropertyText("country")); 
    body.addChildren(countryField);
    
    Expression subHeadline4 = new Expression();
    subHeadline4.setSlovak("kontaktn\u00e9 inform\u00e1cie");
    subHeadline4.setEnglish("contact informations");
    SubHeadline subheadline4 = new SubHeadline();
    subheadline4.setContent(subHeadline4.getValue());
    body.addChildren(subheadline4);
    
    // Contact slots are fixed at three telephones and three emails, each with its own key
    // (telephone1 to telephone3, email1 to email3). Adding another slot means a new Field with a
    // new key.
    Expression telephone1 = new Expression();
    telephone1.setSlovak("Telef\u00f3nne \u010d\u00edslo 1 :");
    telephone1.setEnglish("Telephone number 1 :");
    Field telephone1Field = new Field();
    telephone1Field.setContent(telephone1.getValue());
    telephone1Field.setValue(new PropertyText("telephone1")); 
    body.addChildren(telephone1Field);
    
    Expression telephone2 = new Expression();
    telephone2.setSlovak("Telef\u00f3nne \u010d\u00edslo 2 :");
    telephone2.setEnglish("Telephone number 2 :");
    Field telephone2Field = new Field();
    telephone2Field.setContent(telephone2.getValue());
    telephone2Field.setValue(new PropertyText("telephone2")); 
    body.addChildren(telephone2Field);

    
    Expression telephone3 = new Expression();
    telephone3.setSlovak("Telef\u00f3nne \u010d\u00edslo 3 :");
    telephone3.setEnglish("Telephone number 3 :");
    Field telephone3Field = new Field();
    telephone3Field.setContent(telephone3.getValue());
    telephone3Field.setValue(new PropertyText("telephone3")); 
    body.addChildren(telephone3Field);
    
    Expression email1 = new Expression();
    email1.setSlovak("Email 1 :");
    email1.setEnglish("Email 1 :");
    Field email1Field = new Field();
    // All three email fields share Field.TYPE_DESCRIPTION, unlike the telephone fields, which keep
    // the default type.
    email1Field.setType(Field.TYPE_DESCRIPTION); 
    email1Field.setContent(email1.getValue());
    email1Field.setValue(new PropertyText("email1")); 
    body.addChildren(email1Field);
    
    Expression email2 = new Expression();
    email2.setSlovak("Email 2 :");
    email2.setEnglish("Email 2 :");
    Field email2Field = new Field();
    email2Field.setType(Field.TYPE_DESCRIPTION); 
    email2Field.setContent(email2.getValue());
    email2Field.setValue(new PropertyText("email2")); 
    body.addChildren(email2Field);
    
    
    Expression email3 = new Expression();
    email3.setSlovak("Email 3 :");
    email3.setEnglish("Email 3 :");
    Field email3Field = new Field();
    email3Field.setType(Field.TYPE_DESCRIPTION); 
    email3Field.setContent(email3.getValue());
    email3Field.setValue(new PropertyText("email3")); 
    body.addChildren(email3Field);
    
    Expression web = new Expression();
    web.setSlovak("Webov\u00e1 adresa :");
    web.setEnglish("Web address :");
    Field webField = new Field();
    // The web address is the only field in this form given Field.TYPE_WEB.
    webField.setType(Field.TYPE_WEB); 
    webField.setContent(web.getValue());
    webField.setValue(new PropertyText("web")); 
    body.addChildren(webField);

    Expression subHeadline5 = new Expression();
    subHeadline5.setSlovak("\u010fal\u0161ie");
    subHeadline5.setEnglish("other");
    SubHeadline subheadline5 = new SubHeadline();
    subheadline5.setContent(subHeadline5.getValue());
    body.addChildren(subheadline5);

    // The note is the last field and the only entry under the "other" subheadline.
    Expression note = new Expression();
    note.setSlovak("Pozn\u00e1mka :");
    note.setEnglish("Note :");
    Field noteField = new Field();
    noteField.setContent(note.getValue());
    noteField.setValue(new PropertyText("note")); 
    body.addChildren(noteField);
  } 
 
  @Override
  public void beforeSave() { 
    super.beforeSave();
    // The title is surname, a space, then name, trimmed at both ends. For example, surname "S" and
    // name "N" give "S N". An empty name leaves "S " trimmed to "S", and if both texts are empty
    // the title is empty.
    document.title.setValue(
      (
        document.getProperty("surname").getValueAsText() 
        + " "
        + document.getProperty("name").getValueAsText()
      ).trim()
    );
  } 
}

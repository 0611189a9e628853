/*
 * Defines a public form for a named memorial day that includes a year. It has a name field plus
 * day, month and year integer fields with no default values. beforeSave turns the three numbers
 * into a year.month.day title. The keys "day", "month" and "year" bound in defineContent are the
 * ones beforeSave reads, so they must change together.
 */
package sk.selsavo.dziovina.forms;

import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.helpers.Expression;

public class FormRedLetterDayDynamic extends Form { 
  
	@Override
	public void defineContentScreen() {
		Expression name = new Expression();
    name.setSlovak("pam\u00e4tn\u00fd de\u0148...");
    name.setEnglish("red letter day...");
    setDescription(name.getValue());
    // This screen name differs from FormRedLetterDayStatic only in its suffix; both forms share
    // the same description text.
    setName("RedLetterDayDynamic");
	  setAccessibilityVisible(false); 
	  super.defineContentScreen();
	}
  
  @Override
  public void defineContent() { 
    // Marked public, unlike the person and payment forms, which are private.
    setPersonal(DOCUMENT_TYPE_PUBLIC); 
    super.defineContent();
    // variables for easy access to main parts of content
    Container body = this.body;
    ActionBar actionBar = this.actionBar;
    // subheadline
    Expression subHeadline = new Expression();
    subHeadline.setSlovak("inform\u00e1cie o pam\u00e4tnom dni");
    subHeadline.setEnglish("informations about red letter day");
    SubHeadline content = new SubHeadline();
    content.setContent(subHeadline.getValue());
    body.addChildren(content);
    
    Expression name = new Expression();
    name.setSlovak("N\u00e1zov :");
    name.setEnglish("Name :");
    Field nameField = new Field();
    nameField.setContent(name.getValue());
    nameField.setValue(new PropertyText("name")); 
    body.addChildren(nameField);
    
    Expression days = new Expression();
    days.setSlovak("De\u0148 :");
    days.setEnglish("Day :");
    Field dayField = new Field();
    dayField.setContent(days.getValue());
    // Unlike the payment form, day, month and year start empty rather than at today's date.
    // Nothing here checks that the entered numbers fit calendar ranges.
    dayField.setValue(new PropertyInt("day"));
    body.addChildren(dayField);

    Expression month = new Expression();
    month.setSlovak("Mesiac :");
    month.setEnglish("Month :");
    Field monthField = new Field();
    monthField.setContent(month.getValue());
    monthField.setValue(new PropertyInt("month")); 
    body.addChildren(monthField);

    Expression year = new Expression();
    year.setSlovak("Rok :");
    year.setEnglish("Year :");
    Field yearField = new Field(); 
    yearField.setContent(year.getValue());
    // The year field is what sets this form apart from FormRedLetterDayStatic, which has only day
    // and month.
    yearField.setValue(new PropertyInt("year"));
    body.addChildren(yearField);
  } 
  
  @Override
  public void beforeSave() { 
    super.beforeSave();
    // Month and day each get a leading zero only when their text is one character long. For
    // example, year "Y", month "7" and day "4" become "Y.07.04". A two-character value like "12"
    // is used as is, and the year is never padded.
    document.title.setValue(
      document.getProperty("year").getValueAsText()
      + "."
      + (document.getProperty("month").getValueAsText().length() == 1 ? "0" : "") 
      + document.getProperty("month").getValueAsText()
      + "."
      + (document.getProperty("day").getValueAsText().length() == 1 ? "0" : "") 
      + document.getProperty("day").getValueAsText()
    );
  } 

}

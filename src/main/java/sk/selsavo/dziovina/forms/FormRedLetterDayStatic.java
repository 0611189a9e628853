/*
 * Defines a public form for a named memorial day fixed to a day and month without a year. It asks
 * for a name, a day and a month, and beforeSave builds a month.day title from them. The fields use
 * the same keys as FormRedLetterDayDynamic. Because there is no year field, the title has no year
 * part.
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

public class FormRedLetterDayStatic extends Form { 
  
	@Override
	public void defineContentScreen() {
  Expression name = new Expression();
  name.setSlovak("pam\u00e4tn\u00fd de\u0148...");
  name.setEnglish("red letter day...");
    setDescription(name.getValue());
    // Both red letter day forms use the same description; only the screen name tells them apart.
    setName("RedLetterDayStatic");
	  setAccessibilityVisible(false); 
	  super.defineContentScreen();
	}

  @Override
  public void defineContent() { 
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
    // Day and month are PropertyInt values with no initial value, and nothing here limits them to
    // calendar ranges.
    dayField.setValue(new PropertyInt("day"));
    body.addChildren(dayField);

    Expression month = new Expression();
    month.setSlovak("Mesiac :");
    month.setEnglish("Month :");
    Field monthField = new Field();
    monthField.setContent(month.getValue());
    monthField.setValue(new PropertyInt("month")); 
    body.addChildren(monthField);
  } 
  
  
  @Override
  public void beforeSave() { 
    super.beforeSave();
    // The title is month.day with a leading zero on a one-character month or day. For example,
    // month "12" and day "5" give "12.05". The month comes first, and the key names must match
    // those bound in defineContent.
    document.title.setValue(
      (document.getProperty("month").getValueAsText().length() == 1 ? "0" : "") 
      + document.getProperty("month").getValueAsText()
      + "."
      + (document.getProperty("day").getValueAsText().length() == 1 ? "0" : "") 
      + document.getProperty("day").getValueAsText()
    );
  } 

}

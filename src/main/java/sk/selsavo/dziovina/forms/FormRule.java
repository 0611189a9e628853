/*
 * Defines a public form for a single rule whose text is stored directly as the document title and
 * shown under one subheadline.
 */
package sk.selsavo.dziovina.forms;

import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.helpers.Expression;

public class FormRule extends Form { 

  @Override
  public void defineContentScreen() { 
    Expression subHeadline = new Expression();
    subHeadline.setSlovak("pravidlo...");
    subHeadline.setEnglish("rule...");
    setDescription(subHeadline.getValue());
    setName("Rule");
    // Like FormPerson, this screen does not call setAccessibilityVisible(false), unlike the other
    // forms here.
    super.defineContentScreen();
  } 
  
  @Override
  public void defineContent() { 
    // The rule is public, the same document type used for questions and red letter days.
    setPersonal(DOCUMENT_TYPE_PUBLIC); 
    super.defineContent();
    
    // variables for easy access to main parts of content
    Container body = this.body;
    ActionBar actionBar = this.actionBar;
    
    // subheadline
    Expression subHeadline = new Expression();
    subHeadline.setSlovak("inform\u00e1cie o pravidle");
    subHeadline.setEnglish("informations about rule");
    SubHeadline content = new SubHeadline();
    content.setContent(subHeadline.getValue());
    body.addChildren(content);

    Expression rule = new Expression();
    rule.setSlovak("Pravidlo :");
    rule.setEnglish("Rule :");
    Field ruleField = new Field();
    ruleField.setContent(rule.getValue());
    // Binding the field to document.title makes the entered rule the title itself, so this form
    // needs no beforeSave override.
    ruleField.setValue(document.title); 
    body.addChildren(ruleField);
  } 

}

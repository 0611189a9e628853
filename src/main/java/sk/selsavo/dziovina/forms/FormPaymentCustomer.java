/*
 * Defines a private payment record form that is opened under a customer document. It shows the
 * parent customer as a link. It lets the user enter a day, month and year, prefilled with the
 * current date, plus an amount. defineContentScreen sets the screen name and bilingual
 * description, and defineContent builds the body using the document's parent id. On save,
 * beforeSave reads back the "year", "month" and "day" properties by the same keys the fields were
 * bound to, writes them into the title, and copies the customer's title into a "payerName"
 * property.
 */
package sk.selsavo.dziovina.forms;

import java.util.Calendar;

import sk.selsavo.dziovina.R;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyDouble;
import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.components.Text;
import sk.selsavo.framework.helpers.Expression;

public class FormPaymentCustomer extends Form { 
  @Override
  public void defineContentScreen() { 
    Expression subHeadline = new Expression();
    subHeadline.setSlovak("platba od z\u00e1kazn\u00edka...");
    subHeadline.setEnglish("payment from customer...");
    setDescription(subHeadline.getValue());
    setName("PaymentCustomer");
    // This form, like the question and red letter day forms, is hidden with
    // setAccessibilityVisible(false), while FormPerson and FormRule leave it at the default.
    setAccessibilityVisible(false); 
    super.defineContentScreen();
  }
  
  @Override
  public void defineContent() { 
    // Every form here sets the document type before calling super.defineContent(); keep that order
    // when editing.
    setPersonal(DOCUMENT_TYPE_PRIVATE); 
    super.defineContent();
    // variables for easy access to main parts of content
    Container body = this.body;
    ActionBar actionBar = this.actionBar;
    
    // subheadline
    Expression subHeadline = new Expression();
    subHeadline.setSlovak("inform\u00e1cie o platbe");
    subHeadline.setEnglish("informations about payment");
    SubHeadline content = new SubHeadline();
    content.setContent(subHeadline.getValue());
    body.addChildren(content);
    
    // The parent id stored on the document points at the customer. When no document is found for
    // it, the customer label and link are left out, and only the date and amount fields are shown.
    Document parent = Document.loadById(document.parent.getValue(), true);
    if ( parent != null ) {   
      Expression title = new Expression();
      title.setSlovak("Z\u00e1kazn\u00edk :");
      title.setEnglish("Customer :");
      Text contentText = new Text();
      contentText.setContent(title.getValue());
      contentText.setHasMargin(false);
      body.addChildren(contentText);
      Link link = new Link();
      link.setContent(parent.title.getValueAsText());
      link.setSubContent(parent.description.getValueAsText());
      link.setImageId(R.drawable.icon_user);
      body.addChildren(link);
    }
    
    // One Calendar snapshot feeds all three date defaults, so day, month and year come from the
    // same instant.
    Calendar now = Calendar.getInstance();

    Expression title = new Expression();
    title.setSlovak("De\u0148 :");
    title.setEnglish("Day :");
    Field dayField = new Field();
    dayField.setContent(title.getValue());
    dayField.setValue(new PropertyInt("day", now.get(Calendar.DAY_OF_MONTH))); 
    body.addChildren(dayField);
    
    Expression names = new Expression();
    names.setSlovak("Mesiac :");
    names.setEnglish("Month :");
    Field monthField = new Field();
    monthField.setContent(names.getValue());
    // Calendar.MONTH counts from 0 for January, so adding 1 stores the usual month numbers 1 to
    // 12.
    monthField.setValue(new PropertyInt("month", now.get(Calendar.MONTH) + 1)); 
    body.addChildren(monthField);
    
    Expression code = new Expression();
    code.setSlovak("Rok :");
    code.setEnglish("Year :");
    Field yearField = new Field();
    yearField.setContent(code.getValue());
    yearField.setValue(new PropertyInt("year", now.get(Calendar.YEAR))); 
    body.addChildren(yearField);
    
    Expression balance = new Expression();
    balance.setSlovak("Suma :");
    balance.setEnglish("Amount :");
    Field balanceField = new Field(); 
    balanceField.setContent(balance.getValue());
    // The amount is bound to a PropertyDouble with no initial value, unlike the date fields.
    balanceField.setValue(new PropertyDouble("balance")); 
    body.addChildren(balanceField);
  } 
  
  @Override
  public void beforeSave() { 
    super.beforeSave();
    // The title is year.month.day, with a leading zero added only to a one-character month or day.
    // For example, month "3" and day "14" give "<year>.03.14", while "11" stays as is.
    document.title.setValue(
      document.getProperty("year").getValueAsText()
      + "."
      + (document.getProperty("month").getValueAsText().length() == 1 ? "0" : "") 
      + document.getProperty("month").getValueAsText()
      + "."
      + (document.getProperty("day").getValueAsText().length() == 1 ? "0" : "") 
      + document.getProperty("day").getValueAsText()
    );
    
    // This local name shadows the form's document field, so this.document is needed below to reach
    // the payment itself. The parent is loaded again rather than reused from defineContent, and
    // payerName is set only when the parent exists.
    Document document = Document.loadById(this.document.parent.getValue(), true);
    if ( document != null ) {   
      this.document.setProperty(new PropertyText("payerName", document.title.getValue()));
    }
  } 

}

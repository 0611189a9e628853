/*
 * Defines the Credential document form. It has the same personal access and hidden sections as the
 * connection form, but its body holds only the shared basic properties followed by encrypted login
 * and password text fields.
 */
package sk.selsavo.framework_ng_dzio.forms.creator;

import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.screens.ScreenCreator;

public class FormCreatorCredential extends Form
  {
    @Override
    public void defineContentScreen()
      {
        Expression exp = new Expression();
        exp.setSlovak("Prístupový údaj");
        exp.setEnglish("Credential");
        setHeadline(exp.getValue());
        setName("Credential");
        setAccessType(Form.DOCUMENT_ACCESS_TYPE_PERSONAL);
        setAccessibilityVisible(false);
        setAccessibilityVisible(false);
        setVisibilityVisible(false);
        setAttributesVisible(false);
        super.defineContentScreen();
      }

    @Override
    public void defineContent()
      {
        super.defineContent();
        
        // Added after the base content, so the basic properties sit above the two credential
        // fields.
        ScreenCreator.addBasicProperties(document, body, false);
        
        // A new Expression and Field are created for each field. Each label is read from its own
        // Expression, so changing one field's texts does not touch the other.
        Expression exp = new Expression();
        Field f = null;
        
        exp.setSlovak("Login :");
        exp.setEnglish("Login :");
        f = new Field();
        f.setContent(exp.getValue());
        f.setEncrypted(true);
        f.setProperty(new PropertyText("login"));
        body.addChildren(f);
        
        exp = new Expression();
        exp.setSlovak("Heslo :");
        exp.setEnglish("Password :");
        f = new Field();
        f.setContent(exp.getValue());
        f.setEncrypted(true);
        f.setProperty(new PropertyText("password"));
        body.addChildren(f);        
      }
  }

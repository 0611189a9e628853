/*
 * Defines a private record for one set of credentials. The title names it, the description holds
 * where it is used as a web-type field, and login, password and note are text properties whose
 * fields are marked encrypted. It overrides no save hook, so saving is left entirely to the base
 * form.
 */
package sk.selsavo.dziovina.forms;

import java.util.Calendar;

import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.helpers.Expression;

public class FormPassword extends Form 
{
 	@Override
	public void defineContentScreen() 
	{
        Expression description = new Expression();
        description.setSlovak("heslo...");
        description.setEnglish("password...");
        setDescription(description.getValue());
		
		setName("Password");
		// The private type is set in defineContentScreen, unlike the payer and payment forms,
		// which set theirs in defineContent.
		setPersonal(Form.DOCUMENT_TYPE_PRIVATE);
		
		super.defineContentScreen();
	}
 	
 	@Override
	public void defineContent() 
	{
 		super.defineContent();
 		
 		ActionBar actionBar = this.actionBar;
		Container body = this.body;
		
		Expression info = new Expression();
		info.setSlovak("informácie o hesle");
		info.setEnglish("informations about password");
		SubHeadline subHeadline = new SubHeadline();
		subHeadline.setContent(info.getValue());
		body.addChildren(subHeadline);
		
		Calendar calendar = Calendar.getInstance();
		
		Expression title_text = new Expression();
		title_text.setSlovak("Názov :");
		title_text.setEnglish("Name :");
		Field title = new Field();
		title.setContent(title_text.getValue());
		title.setValue(this.document.title);
		body.addChildren(title);
		
		Expression description_text = new Expression();
		description_text.setSlovak("Umiestnenie :");
		description_text.setEnglish("Location :");
		Field description = new Field();
		description.setContent(description_text.getValue());
		description.setValue(this.document.description);
		// Field.TYPE_WEB sets the location field's type; the value itself is the document
		// description.
		description.setType(Field.TYPE_WEB);
		body.addChildren(description);
		
		Expression login_text = new Expression();
		login_text.setSlovak("Login :");
		login_text.setEnglish("Login :");
		Field login = new Field();
		login.setContent(login_text.getValue());
		// Login, password and note each call setEncrypted(true) before their value is bound, while
		// the title and location fields do not call it.
		login.setEncrypted(true);
		login.setValue(new PropertyText("login"));
		body.addChildren(login);
		
		Expression password_text = new Expression();
		password_text.setSlovak("Heslo :");
		password_text.setEnglish("Password :");
		Field password = new Field();
		password.setContent(password_text.getValue());
		password.setEncrypted(true);
		password.setValue(new PropertyText("password"));
		body.addChildren(password);
		
		Expression note_text = new Expression();
		note_text.setSlovak("Poznámka :");
		note_text.setEnglish("Note :");
		Field note = new Field();
		note.setContent(note_text.getValue());
		note.setEncrypted(true);
		note.setValue(new PropertyText("note"));
		body.addChildren(note);
	}
 }

/*
 * Defines the public quotation form: the built-in title holds the quotation text and the built-in
 * description holds its author, both under one sub-headline. Unlike the private forms beside it,
 * it sets no accessibility flag and defines no actions of its own.
 */
package sk.selsavo.dziovina.forms;

import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.helpers.Expression;

/**
 * formular pre citat
 */
public class FormCitate extends Form{

	@Override
	public void defineContentScreen() {		
		Expression description = new Expression();
		description.setSlovak("citát...");
		description.setEnglish("citate...");
		
		setDescription(description.getValue());
		setName("Citate");
		// Public document type, set before super.defineContentScreen() as the other forms in this
		// package do with their types.
		setPersonal(Form.DOCUMENT_TYPE_PUBLIC);
		
		super.defineContentScreen();
	}
	
	@Override
	public void defineContent() {		
		super.defineContent();
		
		Container body = this.body;
		ActionBar actionBar = this.actionBar;		
		
		Expression expression = new Expression();
		expression.setSlovak("informácie o citáte");
		expression.setEnglish("informations about citate");		
		SubHeadline subHeadline = new SubHeadline();
		subHeadline.setContent(expression.getValue());				
		body.addChildren(subHeadline);
		
		Expression title = new Expression();
		title.setSlovak("Citát :");
		title.setEnglish("Citate :");
		Field name = new Field();
		name.setContent(title.getValue());
		name.setValue(document.title);
		body.addChildren(name);
		
		Expression description = new Expression();
		description.setSlovak("Autor :");
		description.setEnglish("Author :");
		Field descriptionField = new Field();
		// The author reuses the built-in description field, but with TYPE_NAME instead of the
		// TYPE_DESCRIPTION used by the other forms' description fields.
		descriptionField.setType(Field.TYPE_NAME);
		descriptionField.setContent(description.getValue());
		descriptionField.setValue(document.description);
		body.addChildren(descriptionField);	
	}
}

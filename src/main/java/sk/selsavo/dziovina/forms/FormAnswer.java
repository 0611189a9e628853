/*
 * Defines a public form for an answer, whose whole content is the text stored in the document's
 * title.
 */
package sk.selsavo.dziovina.forms;

import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.helpers.Expression;

public class FormAnswer extends Form {

	@Override
	public void defineContentScreen() {
		
		Expression description = new Expression();
		description.setSlovak("odpoveď...");
		description.setEnglish("answer...");
		
		setDescription(description.getValue());
		setName("Answer");
		setAccessibilityVisible(false);
		
		super.defineContentScreen();
	}
	
	@Override
	public void defineContent() {
		
		// The public flag is set here in defineContent, ahead of super.defineContent(), whereas
		// the private forms set it in defineContentScreen.
		setPersonal(DOCUMENT_TYPE_PUBLIC);
		
		super.defineContent();
		
		Container body = this.body;
		ActionBar actionBar = this.actionBar;
		
		Expression headLine = new Expression();
		headLine.setSlovak("informácie o odpovedi");
		headLine.setEnglish("informations about answer");
		
		SubHeadline subHeadline = new SubHeadline();
		subHeadline.setContent(headLine.getValue());
		body.addChildren(subHeadline);
		
		Expression content = new Expression();
		content.setSlovak("Obsah odpovede :");
		content.setEnglish("Content of answer :");
		
		Field navesField = new Field();
		navesField.setContent(content.getValue());
		navesField.setValue(document.title);
		body.addChildren(navesField);
	}
}

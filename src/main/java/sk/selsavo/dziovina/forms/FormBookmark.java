/*
 * Defines a public bookmark form that stores its heading in the document title and the web link in
 * the document description.
 */
package sk.selsavo.dziovina.forms;

import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.helpers.Expression;

public class FormBookmark extends Form {

	@Override
	public void defineContentScreen() {
		
		Expression description = new Expression();
		description.setSlovak("záložka...");
		description.setEnglish("bookmark...");
		
		setDescription(description.getValue());
		setName("Bookmark");
		
		super.defineContentScreen();
	}
	
	@Override
	public void defineContent() {
		
		// The public flag is set before super.defineContent(), just as in FormAnswer.
		setPersonal(DOCUMENT_TYPE_PUBLIC);
		
		super.defineContent();
		
		Container body = this.body;
		ActionBar actionBar = this.actionBar;
		
		Expression headLine = new Expression();
		headLine.setSlovak("informácie o záložke");
		headLine.setEnglish("informations about bookmark");
		
		SubHeadline subHeadline = new SubHeadline();
		subHeadline.setContent(headLine.getValue());
		body.addChildren(subHeadline);
		
		Expression name = new Expression();
		name.setSlovak("Nadpis :");
		name.setEnglish("Title :");
		
		Field bookmarkField = new Field();
		bookmarkField.setContent(name.getValue());
		bookmarkField.setValue(document.title);
		body.addChildren(bookmarkField);
		
		Expression link = new Expression();
		link.setSlovak("Linka :");
		link.setEnglish("Link :");
		
		Field linkField = new Field();
		linkField.setContent(link.getValue());
		// The link is typed as a web field but is saved in the ordinary description property, so
		// anything that lists bookmarks by description shows the link.
		linkField.setType(Field.TYPE_WEB);
		linkField.setValue(document.description);
		body.addChildren(linkField);
	}
}

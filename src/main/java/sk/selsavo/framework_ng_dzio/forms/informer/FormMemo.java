/*
 * Builds the public memo form, named Meme. Its Slovak and English content fields are stored in the
 * document's title and title_en, and the author is stored in description. Before saving, the
 * author is copied into description_en so both language variants carry it.
 */
package sk.selsavo.framework_ng_dzio.forms.informer;

import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.helpers.Expression;

public class FormMemo extends Form {

	@Override
	public void defineContentScreen() {
		Expression title = new Expression();
		title.setSlovak("Memo");
		title.setEnglish("Meme");
		setHeadline(title.getValue());

		setName("Meme");

		setAccessType(Form.DOCUMENT_ACCESS_TYPE_PUBLIC);

		super.defineContentScreen();
	}

	@Override
	public void defineContent() {
		super.defineContent();

		Expression contentSkExpression = new Expression();
		contentSkExpression.setSlovak("Obsah (sk) :");
		contentSkExpression.setEnglish("Content (sk) :");

		Field contentSk = new Field();
		contentSk.setContent(contentSkExpression.getValue());
		// Content uses the title slots, which leaves description free for the author.
		contentSk.setProperty(document.title);

		body.addChildren(contentSk);

		Expression contentEnExpression = new Expression();
		contentEnExpression.setSlovak("Obsah (en) :");
		contentEnExpression.setEnglish("Content (en) :");

		Field contentEn = new Field();
		contentEn.setContent(contentEnExpression.getValue());
		contentEn.setProperty(document.title_en);

		body.addChildren(contentEn);

		Expression authorExpression = new Expression();
		authorExpression.setSlovak("Autor :");
		authorExpression.setEnglish("Author :");

		Field author = new Field();
		author.setType(Field.TYPE_NAME);
		author.setContent(authorExpression.getValue());
		author.setProperty(document.description);

		body.addChildren(author);
	}

	@Override
	public void beforeSave() {
		super.beforeSave();

		// Copies the author so that description_en matches description after each save.
		document.description_en.setValue(document.description.getValue());
	}
}

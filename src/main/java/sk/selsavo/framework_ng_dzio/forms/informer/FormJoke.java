/*
 * Builds the public joke form with Slovak and English title and content fields. These map onto the
 * document's built-in title, title_en, description and description_en properties. It adds no
 * custom properties and overrides no save step.
 */
package sk.selsavo.framework_ng_dzio.forms.informer;

import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.helpers.Expression;

public class FormJoke extends Form {

	@Override
	public void defineContentScreen() {
		Expression title = new Expression();
		title.setSlovak("Vtip");
		title.setEnglish("Joke");
		setHeadline(title.getValue());

		setName("Joke");

		// Public access, with no build-dependent choice and no accessibility setting.
		setAccessType(Form.DOCUMENT_ACCESS_TYPE_PUBLIC);

		super.defineContentScreen();
	}

	@Override
	public void defineContent() {
		super.defineContent();

		Expression titleSkExpression = new Expression();
		titleSkExpression.setSlovak("Nadpis (sk) :");
		titleSkExpression.setEnglish("Title (sk) :");

		Field titleSk = new Field();
		titleSk.setContent(titleSkExpression.getValue());
		titleSk.setProperty(document.title);

		body.addChildren(titleSk);

		Expression titleEnExpression = new Expression();
		titleEnExpression.setSlovak("Nadpis (en) :");
		titleEnExpression.setEnglish("Title (en) :");

		Field titleEn = new Field();
		titleEn.setContent(titleEnExpression.getValue());
		titleEn.setProperty(document.title_en);

		body.addChildren(titleEn);

		Expression contentSkExpression = new Expression();
		contentSkExpression.setSlovak("Obsah (sk) :");
		contentSkExpression.setEnglish("Content (sk) :");

		Field contentSk = new Field();
		contentSk.setContent(contentSkExpression.getValue());
		// Slovak content goes into description and English content into description_en, pairing
		// with the title fields above.
		contentSk.setProperty(document.description);

		body.addChildren(contentSk);

		Expression contentEnExpression = new Expression();
		contentEnExpression.setSlovak("Obsah (en) :");
		contentEnExpression.setEnglish("Content (en) :");

		Field contentEn = new Field();
		contentEn.setContent(contentEnExpression.getValue());
		contentEn.setProperty(document.description_en);

		body.addChildren(contentEn);
	}
}

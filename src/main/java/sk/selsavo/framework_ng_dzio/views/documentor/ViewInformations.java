/*
 * Lists Information documents with bilingual labels built through Expression, and behaves
 * differently when a parent id is set. With a parent, the content label becomes a children label,
 * and after loading the base completion step is skipped; the subheadline is hidden if no documents
 * were counted. Each row takes its text from both language variants of the document's title and
 * description.
 */
package sk.selsavo.framework_ng_dzio.views.documentor;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.documentor.FormInformation;

public class ViewInformations extends View {

	public ViewInformations() {
		form = "Information";
		Expression title = new Expression();
		title.setSlovak("Informácie");
		title.setEnglish("Information");
		content = title.getValue();
		formClass = FormInformation.class;
		iconId = R.drawable.icon_document;
	}

	@Override
	public void defineContent() {
		// An empty parentId counts the same as null, so top-level lists keep the label set in the
		// constructor.
		if (parentId != null && !parentId.isEmpty()) {
			Expression title = new Expression();
			title.setSlovak("Deti informácie");
			title.setEnglish("Information children");
			content = title.getValue();
		}
		// The label is replaced before the base content is defined.
		super.defineContent();
	}

	@Override
	public boolean onRowDisplay(final Link link, Document document) {
		Expression expression = new Expression();
		expression.setEnglish(document.title_en.getValue());
		expression.setSlovak(document.title.getValue());
		// The link content is overwritten here, before the base row display runs with the same
		// link.
		link.setContent(expression.getValue());
		expression = new Expression();
		expression.setEnglish(document.description_en.getValue());
		expression.setSlovak(document.description.getValue());
		link.setSubContent(expression.getValue());
		return super.onRowDisplay(link, document);
	}

	@Override
	public void loadingFinished() {
		// For a top-level list, delegate to the base and stop.
		if (parentId == null || parentId.isEmpty()) {
			super.loadingFinished();
			return;
		}
		// For a child list the base loadingFinished is never called, and this is the only step
		// taken.
		if (documentsCounter == 0) {
			subHeadline.setVisible(false);
		}
	}

}

/*
 * Lists up to 30 stored documents and opens them with FormDatabaseDocument, showing each
 * document's id and form under its link. The action bar gains a command that removes documents
 * already in the deleted state from the database.
 */
package sk.selsavo.framework_ng.components.views;

import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.components.forms.FormDatabaseDocument;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Logger;

public class ViewDatabase extends View {
	public ViewDatabase() {
		Expression exp_headline = new Expression();
		exp_headline.setSlovak("Dokumenty");
		exp_headline.setEnglish("Documents");
		this.setHeadline(exp_headline.getValue());
		this.setImageResourceId(R.drawable.banner_database);
		// No form instance is kept; only formClass is set. defineQuery runs last, after the
		// headline, form class and limit are in place.
		this.form = null;
		this.formClass = FormDatabaseDocument.class;
		this.setMaxDocuments(30);
		this.defineQuery();
	}

	public boolean onRowDisplay(Link link, Document document) {
		// The id and the form are joined with a <br> tag in the row's subcontent.
		link.setSubContent("Id: " + document.id.getValue() + "<br>Form: " + document.form.getValue());
		return true;
	}

	public void defineActions() {
		super.defineActions();
		Action action_id = new Action() {
			public void onClick() {
				// Both the deleted-state filter and setIncludeDeleted(true) are set. Each matching
				// document is deleted from the database and counted, and the count is logged once
				// the loop ends.
				Query query = new Query();
				query.setState(Document.DOCUMENT_STATE_DELETED);
				query.setIncludeDeleted(true);
				int count = 0;
				for (Document document : query.getDocuments()) {
					count++;
					document.deleteFromDatabase();
				}
				Logger.log("Count of document for deletion = " + count);
			}
		};
		Expression exp = new Expression();
		exp.setSlovak("Odstrániť zmazané");
		exp.setEnglish("Remove deleted");
		action_id.setContent(exp.getValue());
		action_id.setImageId(R.drawable.icon_remove);
		this.actionBar.addChildren(action_id);
	}
}

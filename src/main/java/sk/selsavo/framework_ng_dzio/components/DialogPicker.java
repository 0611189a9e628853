/*
 * Builds a dialog for choosing the parent of documentPicker. It offers three kinds of entries: a
 * "no document" entry, an "Upper" entry for the parent of the current parent, and "Lower" entries
 * for documents under the current parent that share documentPicker's form. Both public fields must
 * be set before defineContent runs, because the content reads documentPicker. Each entry's command
 * writes the chosen id into documentPicker.parent, copies the entry's label into linkPicker and
 * hides the dialog.
 */
package sk.selsavo.framework_ng_dzio.components;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.components.Dialog;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;

public class DialogPicker extends Dialog {
	/**
	 * The document being edited; its parent, form and id drive which entries appear, and its
	 * parent is what a selection changes.
	 */
	public Document documentPicker;
	/**
	 * Link on the calling screen that displays the current choice; every command overwrites its
	 * content and sub-content.
	 */
	public Link linkPicker;

	@Override
	public void defineContent() {
		Expression expression = new Expression();
		expression.setEnglish("selecting document");
		expression.setSlovak("výber dokumentu");
		setHeadline(expression.getValue());

		super.defineContent();

		expression = new Expression();
		expression.setEnglish("no document");
		expression.setSlovak("žiadny dokument");

		Link link = new Link();
		link.setContent(expression.getValue());
		link.setSubContent(null);
		link.setImageId(R.drawable.icon_document);
		link.setCommand(new Command() {
			@Override
			public void execute() {
				Expression expression = new Expression();
				expression.setEnglish("no document");
				expression.setSlovak("žiadny dokument");

				// The label is wrapped in <b> here to match how the other commands leave
				// linkPicker bold.
				linkPicker.setContent("<b>" + expression.getValue() + "</b>");
				linkPicker.setSubContent(null);

				// An empty string, not null, is what this picker stores to mean "no parent".
				documentPicker.parent.setValue("");

				Dialog.hide();
			}
		});
		body.addChildren(link);

		// Flag that goes from 0 to 1 on the first queried document, so the "Lower :" header is
		// added once and only when the query returns something.
		int count = 0;

		// If the current parent, or that parent's own parent, cannot be loaded, the whole Upper
		// section is left out.
		Document upper = Document.loadById(documentPicker.parent.getValue(), false);
		if (upper != null) {
			final Document upperParent = Document.loadById(upper.parent.getValue(), false);
			if (upperParent != null) {
				expression = new Expression();
				expression.setEnglish("Upper :");
				expression.setSlovak("Vyššie :");

				Text text = new Text();
				text.setContent(expression.getValue());
				body.addChildren(text);

				link = new Link();
				link.setContent(upperParent.title.getValue());
				link.setSubContent(upperParent.description.getValue());
				link.setImageId(R.drawable.icon_document);
				// Effectively final copy, because link is reassigned later and the anonymous
				// Command may only capture final locals.
				final Link docLink = link;
				link.setCommand(new Command() {
					@Override
					public void execute() {
						documentPicker.parent.setValue(upperParent.id.getValue());

						// Upper link content is stored without bold, so it is wrapped here; lower
						// links are built bold and are copied as-is below.
						linkPicker.setContent("<b>" + docLink.getContent() + "</b>");
						linkPicker.setSubContent(docLink.getSubContent());

						Dialog.hide();
					}
				});
				body.addChildren(link);
			}
		}

		Query query = new Query();
		query.addForm(documentPicker.form.getValue());
		query.setParent(documentPicker.parent.getValue());

		// The header is added before the self-check. If the only result is documentPicker itself,
		// "Lower :" still shows with no links under it.
		for (final Document document : query.getDocuments()) {
			if (count == 0) {
				expression = new Expression();
				expression.setEnglish("Lower :");
				expression.setSlovak("Nižšie :");

				Text text = new Text();
				text.setContent(expression.getValue());
				body.addChildren(text);

				count = 1;
			}

			// Skips documentPicker so it cannot be chosen as its own parent.
			if (!document.id.getValue().equals(documentPicker.id.getValue())) {

				link = new Link();
				link.setContent("<b>" + document.title.getValue() + "</b>");
				link.setSubContent(document.description.getValue());
				link.setImageId(R.drawable.icon_document);
				final Link docLink = link;
				link.setCommand(new Command() {
					@Override
					public void execute() {
						// Choosing a lower document moves documentPicker one level down, beneath
						// its former sibling.
						documentPicker.parent.setValue(document.id.getValue());

						linkPicker.setContent(docLink.getContent());
						linkPicker.setSubContent(docLink.getSubContent());

						Dialog.hide();
					}
				});
				body.addChildren(link);
			}
		}
	}
}

/*
 * Builds a screen that shows and edits one stored document. defineContentScreen sets a bilingual
 * headline. defineContent adds a labelled Field for each fixed document property, then a
 * sub-headline and one entry for each extra property in the document's property map. defineActions
 * and defineActionsEnd configure the action bar. beforeSave turns the editors and readers text
 * back into lists. Each define method calls its super counterpart, and document, body and
 * actionBar are inherited state that all of them share.
 */
package sk.selsavo.framework_ng.components.forms;

import java.util.Map;

import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.basics.Property;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.components.dialogs.DialogConfirmRemove;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Logger;

public class FormDatabaseDocument extends Form {
	public void defineContentScreen() {
		Expression exp_headline = new Expression();
		exp_headline.setSlovak("Dokument v databáze");
		exp_headline.setEnglish("Document in database");
		this.setHeadline(exp_headline.getValue());
		this.setAccessibilityVisible(false);
		// The headline and the accessibility flag are set before the base call, so they are
		// already in place when it runs.
		super.defineContentScreen();
	}

	public void defineContent() {
		// The base content is built first, and every field below is appended to body after it.
		super.defineContent();

		// These are the fixed properties every document has. Each Field is bound to the document's
		// own Property. The labels are plain strings rather than Expressions, so they stay the
		// same in both languages.
		Field field_id = new Field();
		field_id.setContent("Id :");
		field_id.setProperty(document.id);
		this.body.addChildren(field_id);

		Field field_parent = new Field();
		field_parent.setContent("Parent :");
		field_parent.setProperty(document.parent);
		this.body.addChildren(field_parent);

		Field field_form = new Field();
		field_form.setContent("Form :");
		field_form.setProperty(document.form);
		this.body.addChildren(field_form);

		Field field_title = new Field();
		field_title.setContent("Title :");
		field_title.setProperty(document.title);
		this.body.addChildren(field_title);

		Field field_title_en = new Field();
		field_title_en.setContent("Title (en) :");
		field_title_en.setProperty(document.title_en);
		this.body.addChildren(field_title_en);

		Field field_description = new Field();
		field_description.setContent("Description :");
		field_description.setProperty(document.description);
		this.body.addChildren(field_description);

		Field field_description_en = new Field();
		field_description_en.setContent("Description (en) :");
		field_description_en.setProperty(document.description_en);
		this.body.addChildren(field_description_en);

		Field field_readers = new Field();
		field_readers.setContent("Readers :");
		field_readers.setProperty(document.readers);
		this.body.addChildren(field_readers);

		Field field_editors = new Field();
		field_editors.setContent("Editors :");
		field_editors.setProperty(document.editors);
		this.body.addChildren(field_editors);

		Field field_created = new Field();
		field_created.setContent("Created :");
		field_created.setProperty(document.created);
		this.body.addChildren(field_created);

		Field field_modified = new Field();
		field_modified.setContent("Modified :");
		field_modified.setProperty(document.modified);
		this.body.addChildren(field_modified);

		Field field_replicate = new Field();
		field_replicate.setContent("Replicate :");
		field_replicate.setProperty(document.replicate);
		this.body.addChildren(field_replicate);

		Field field_sort = new Field();
		field_sort.setContent("Sort :");
		field_sort.setProperty(document.sort);
		this.body.addChildren(field_sort);

		Field field_state = new Field();
		field_state.setContent("State :");
		field_state.setProperty(document.state);
		this.body.addChildren(field_state);

		Field field_value = new Field();
		field_value.setContent("Value :");
		field_value.setProperty(document.value);
		this.body.addChildren(field_value);

		// The Expression is built even when there are no extra properties and the sub-headline is
		// not shown.
		Expression exp_sub_headline = new Expression();
		exp_sub_headline.setSlovak("ďalšie polia v dokumente");
		exp_sub_headline.setEnglish("other fields in database");
		// The sub-headline and the loop run only when the document has extra properties, so an
		// empty map adds nothing here.
		if (this.document.getProperties().size() > 0) {
			SubHeadline sub_headline_field = new SubHeadline();
			sub_headline_field.setContent(exp_sub_headline.getValue());
			this.body.addChildren(sub_headline_field);

			for (Map.Entry<String, Property> item : this.document.getProperties().entrySet()) {
				Field field = new Field();
				// The map key becomes the label, for example key notes gives the label "notes :".
				field.setContent(item.getKey() + " :");
				// Only values whose text is shorter than 10000 characters are bound to a Field.
				// For a longer value a coral Text names the key instead. For example, a
				// 12000-character value under notes shows "Content notes too big for display...".
				if (item.getValue().getValueAsText().length() < 10000) {
					field.setProperty(item.getValue());
					this.body.addChildren(field);
				} else {
					Text info_too_big = new Text();
					info_too_big.setContentColor("coral");
					info_too_big.setContent("Content " + item.getKey() + " too big for display...");
					this.body.addChildren(info_too_big);
				}
			}
		}
	}

	public void defineActions() {
		// Edit and delete are enabled and copy is disabled before super.defineActions() runs, so
		// the base method sees these flags.
		this.showActionEdit = true;
		this.showActionDelete = true;
		this.showActionCopy = false;
		super.defineActions();
	}

	public void defineActionsEnd() {
		// The remove action is added only when the form is not editable, and it goes in before the
		// base end actions. When clicked, it opens a DialogConfirmRemove for this form's document,
		// read through the outer instance at click time.
		if (!this.isEditable()) {
			Action action_remove = new Action() {
				public void onClick() {
					DialogConfirmRemove dialog_delete = new DialogConfirmRemove();
					dialog_delete.setDocument(FormDatabaseDocument.this.document);
					dialog_delete.show();
				}
			};
			Expression exp = new Expression();
			exp.setSlovak("Odstrániť");
			exp.setEnglish("Remove");
			exp.setSlovak("");
			exp.setEnglish("");
			action_remove.setContent(exp.getValue());
			action_remove.setImageId(R.drawable.icon_remove);
			this.actionBar.addChildren(action_remove);
		}
		super.defineActionsEnd();
	}

	public void beforeSave() {
		// Editors and readers are edited as text in their properties. Before saving, that text is
		// parsed back into listOfEditors and listOfReaders, and the size of each list is logged.
		this.document.setEditorsFromText(this.document.editors.getValue());
		Logger.log("Editors size = " + this.document.listOfEditors.size());

		this.document.setReadersFromText(this.document.readers.getValue());
		Logger.log("Readers size = " + this.document.listOfReaders.size());
	}
}

/*
 * Shows any stored document in raw form: every built-in field by its English name, then each extra
 * property from the document's property map. It turns the inherited edit and delete actions on and
 * hides copy. In read-only mode it adds a Remove action that hands the document to a confirmation
 * dialog. Before saving, it rebuilds the editor and reader lists from their text fields and logs
 * their sizes.
 */
package sk.selsavo.dziovina.forms;

import java.util.Map;

import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.dialogs.DialogConfirmRemove;
import sk.selsavo.framework.basics.Property;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.helpers.Expression;
import sk.selsavo.framework.helpers.Logger;

public class FormDatabaseDocument extends Form{

	@Override
	public void defineContentScreen() {	
		// Support is switched off and accessibility hidden before the base setup; unlike the other
		// forms, no name or document type is set here.
		setSupport(false);
		
		Expression description = new Expression();
		description.setSlovak("dokument v databáze...");
		description.setEnglish("document in database...");
		
		setAccessibilityVisible(false);
		setDescription(description.getValue());
		
		super.defineContentScreen();
	}
	
	@Override
	public void defineContent() {		
		super.defineContent();
		
		Container body = this.body;
		Container actionBar = this.actionBar;
		
		// The inherited edit and delete actions are forced visible and copy hidden, in both edit
		// and read-only mode.
		actionEdit.setVisible(true);
		actionDelete.setVisible(true);
		actionCopy.setVisible(false);
		
		if (!isEditable()) {			
			// The click handler only passes this form's document to DialogConfirmRemove and shows
			// the dialog; the handler itself changes nothing on the document.
			Action actionRemove = new Action() {
				@Override
				public void onClick() {
					DialogConfirmRemove dialogConfirmRemove = new DialogConfirmRemove();
					dialogConfirmRemove.setDocument(FormDatabaseDocument.this.document);
					dialogConfirmRemove.show();
				}
			};
			Expression expressionRemove = new Expression();
			expressionRemove.setSlovak("Odstrániť");
			expressionRemove.setEnglish("Remove");
			actionRemove.setContent(expressionRemove.getValue());
			actionRemove.setImageId(R.drawable.icon_cancel);
			actionBar.addChildren(actionRemove);
		}
		
		Expression expressionBasicFields = new Expression();
		expressionBasicFields.setSlovak("základné polia v dokumente");
		expressionBasicFields.setEnglish("basic fields in document");		
		SubHeadline subHeadline = new SubHeadline();
		subHeadline.setContent(expressionBasicFields.getValue());				
		body.addChildren(subHeadline);
		
		Field id = new Field();
		// Built-in field labels are plain English strings rather than Expression pairs, so they
		// read the same in both languages.
		id.setContent("Id :");
		id.setValue(document.id);
		body.addChildren(id);
		
		Field parent = new Field();
		parent.setContent("Parent :");
		parent.setValue(document.parent);
		body.addChildren(parent);
		
		Field form = new Field();
		form.setContent("Form :");
		form.setValue(document.form);
		body.addChildren(form);
		
		Field title = new Field();
		title.setContent("Title :");
		title.setValue(document.title);
		body.addChildren(title);
		
		Field description = new Field();
		description.setContent("Description :");
		description.setValue(document.description);
		body.addChildren(description);
		
		Field readers = new Field();
		readers.setContent("Readers :");
		// Readers and editors are shown as text fields; beforeSave parses that text back into the
		// reader and editor lists.
		readers.setValue(document.readers);
		body.addChildren(readers);
		
		Field editors = new Field();
		editors.setContent("Editors :");
		editors.setValue(document.editors);
		body.addChildren(editors);
		
		Field created = new Field();
		created.setContent("Created :");
		created.setValue(document.created);
		body.addChildren(created);
		
		Field modified = new Field();
		modified.setContent("Modified :");
		modified.setValue(document.modified);
		body.addChildren(modified);
		
		Field replicate = new Field();
		replicate.setContent("Replicate :");
		replicate.setValue(document.replicate);
		body.addChildren(replicate);
		
		Field sort = new Field();
		sort.setContent("Sort :");
		sort.setValue(document.sort);
		body.addChildren(sort);
		
		Field state = new Field();
		state.setContent("State :");
		state.setValue(document.state);
		body.addChildren(state);
		
		Field value = new Field();
		value.setContent("Value :");
		value.setValue(document.value);
		body.addChildren(value);
		
		Expression expressionOtherFields = new Expression();
		expressionOtherFields.setSlovak("ďalšie polia v dokumente");
		expressionOtherFields.setEnglish("other fields in database");
			
		// The extra-properties headline and fields appear only when the property map is non-empty.
		// Each entry becomes a field labelled with its key plus " :" and bound to the property
		// object itself. A document with properties color and note therefore gets a headline and
		// two fields, "color :" and "note :".
		if (document.getProperties().size() > 0) {
			SubHeadline subHeadlineOtherFields = new SubHeadline();
			subHeadlineOtherFields.setContent(expressionOtherFields.getValue());				
			body.addChildren(subHeadlineOtherFields);			
			for (Map.Entry<String, Property> detail : document.getProperties().entrySet()) {
				Field field = new Field();
				field.setContent(detail.getKey() + " :");
				field.setValue(detail.getValue());
				body.addChildren(field);
			}				
		}		
	}
	
	/**
	 * Parses the editors text into the editor list, then the readers text into the reader list,
	 * logging each list's size right after it is rebuilt. Unlike the other forms, this override
	 * does not call super.beforeSave().
	 */
	@Override
	public void beforeSave() {	
		document.setEditorsFromText(document.editors.getValue());
		
		Logger.log("Editors size = " + document.listOfEditors.size());
		
		document.setReadersFromText(document.readers.getValue());
		
		Logger.log("Readers size = " + document.listOfReaders.size());
	}
}

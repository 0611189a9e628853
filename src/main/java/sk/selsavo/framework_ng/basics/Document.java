package sk.selsavo.framework_ng.basics;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.basics.properties.PropertyLong;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.helpers.Logger;
import sk.selsavo.framework_ng.helpers.Storager;

/**
 * SQLite database storable object. 
 * 
 */
public class Document extends Element implements Comparable<Document>, Cloneable {

	/**
	 * These names must match the database columns that save writes and getDocumentFromCursor
	 * reads. A missing column makes getColumnIndexOrThrow throw.
	 */
	public static final String[] COLUMNS = { "id", "parent", "form", "created", "modified", "replicate", "editors", "readers",
		"sort", "category", "category_en", "title", "title_en", "description", "description_en", "value",  "state", "content" };

	public static final int REPLICATE = 1; 
	public static final int DO_NOT_REPLICATE = 0;
	
	public static final String PROPERTY_NAME_ID = "id";
	public static final String PROPERTY_NAME_PARENT = "parent";
	public static final String PROPERTY_NAME_FORM = "form";
	public static final String PROPERTY_NAME_CREATED = "created";
	public static final String PROPERTY_NAME_MODIFIED = "modified";
	public static final String PROPERTY_NAME_REPLICATE = "replicate";
	
	public static final String PROPERTY_NAME_EDITORS = "editors";
	public static final String PROPERTY_NAME_READERS = "readers";
	public static final String PROPERTY_NAME_SORT = "sort";

	public static final String PROPERTY_NAME_CATEGORY = "category";
	public static final String PROPERTY_NAME_CATEGORY_EN = "category_en";
	public static final String PROPERTY_NAME_TITLE = "title";	
	public static final String PROPERTY_NAME_TITLE_EN = "title_en";
	public static final String PROPERTY_NAME_DESCRIPTION = "description";
	public static final String PROPERTY_NAME_DESCRIPTION_EN = "description_en";
	public static final String PROPERTY_NAME_VALUE = "value";
	public static final String PROPERTY_NAME_STATE = "state";
	
	public static final String PROPERTY_NAME_CONTENT = "content";
	
	public static final int DOCUMENT_STATE_NONE = 0;
	public static final int DOCUMENT_STATE_DELETED = -1;
	
	public PropertyText id;
	public PropertyText parent;
	public PropertyText form;
	public PropertyLong created;
	public PropertyLong modified;
	public PropertyInt replicate;
	public PropertyText editors;
	public PropertyText readers;
	public PropertyLong sort;
	
	public PropertyText category;
	public PropertyText category_en;
	public PropertyText title;
	public PropertyText title_en;
	public PropertyText description;
	public PropertyText description_en;
	public PropertyText value; 
	public PropertyInt state;
	
	public ArrayList<String> listOfReaders = new ArrayList<String>();
	public ArrayList<String> listOfEditors = new ArrayList<String>();
	
	/**
	 * A new document can be read by everyone ("*") and edited by the current user. It starts with
	 * a null id, so its first save inserts. Created and modified start equal.
	 */
	public Document() {
		
		listOfReaders.add("*");
		listOfEditors.add(ForActivity.getCurrentUserName());
				
		id = new PropertyText(PROPERTY_NAME_ID, null);
		parent = new PropertyText(PROPERTY_NAME_PARENT, "");
		form = new PropertyText(PROPERTY_NAME_FORM, "");
		created = new PropertyLong(PROPERTY_NAME_CREATED, System.currentTimeMillis());
		modified = new PropertyLong(PROPERTY_NAME_MODIFIED, created.getValue());
		replicate = new PropertyInt(PROPERTY_NAME_REPLICATE, REPLICATE);
		// These text snapshots must be built after the two lists are filled above. For example,
		// editors ["Ab"] gives "{ab}".
		editors = new PropertyText(PROPERTY_NAME_EDITORS, getEditorsAsText());
		readers = new PropertyText(PROPERTY_NAME_READERS, getReadersAsText());
		sort = new PropertyLong(PROPERTY_NAME_SORT, 0L);

		category = new PropertyText(PROPERTY_NAME_CATEGORY, "");
		category_en = new PropertyText(PROPERTY_NAME_CATEGORY_EN, "");		
		title = new PropertyText(PROPERTY_NAME_TITLE, "");
		title_en = new PropertyText(PROPERTY_NAME_TITLE_EN, "");
		description = new PropertyText(PROPERTY_NAME_DESCRIPTION, "");
		description_en = new PropertyText(PROPERTY_NAME_DESCRIPTION_EN, "");
		value = new PropertyText(PROPERTY_NAME_VALUE, "");
		state = new PropertyInt(PROPERTY_NAME_STATE, DOCUMENT_STATE_NONE);
		
	}
	
	/**
	 * DESCRIPTION : Allows to add another user as "instance reader".
	 * @param readerName
	 */	
	public void addReader(String readerName) {
		listOfReaders.add(readerName);
	}
	
	/**
	 * DESCRIPTION : Returns un-saved in database "clone" of this document. "Id" is set to
	 * 				 null so that future save execution will result into "insert".
	 * @return un-saved copy of this document.
	 */	
	public Document getClone() {
		// Works only for a document that is already stored, and it copies the stored state, not
		// unsaved in-memory changes. If no row exists, loadById returns null and this line throws.
		Document panelClone = loadById(this.id.getValue(), true);		
		panelClone.id.setValue(null);
		return panelClone;
	}
	
	/**
	 * DESCRIPTION : Prepares "users" into memory structure which is able to provide 
	 * 				 convenient access to them.
	 * @param readerNames
	 */
	public void setReadersFromText(String readerNames) {
		// Splits on commas and strips braces, so a name containing a comma or brace does not
		// survive a round trip. An empty string gives one empty name, and null throws.
		String names[] = readerNames.split(",");
		listOfReaders.clear();
		for (String name : names) {
			name = name.replace("{", "");
			name = name.replace("}", "");
			listOfReaders.add(name);
		}
	}
	
	/**
	 * DESCRIPTION : Prepares "users" into memory structure which is able to provide 
	 * 				 convenient access to them.
	 * @param editorNames
	 */
	public void setEditorsFromText(String editorNames) {
		String names[] = editorNames.split(",");
		listOfEditors.clear();
		for (String name : names) {
			name = name.replace("{", "");
			name = name.replace("}", "");
			listOfEditors.add(name);
		}
	}
	
	/**
	 * DESCRIPTION : Returns readers as an order of names in one string value. Especially
	 * 				 useful when saving to database. 
	 * @return reader names as text 
	 */	
	public String getReadersAsText() {
		// Names are lowercased. For example, ["*", "Ab"] gives "{*},{ab}", and reading that back
		// gives ["*", "ab"].
		String readerNames = "";
		for (String name : listOfReaders) {
			if (!readerNames.equals("")) readerNames+=",";
			readerNames+="{"+name.toLowerCase()+"}";
		}
		return readerNames;
	}
	
	/**
	 * DESCRIPTION : Returns editors as an order of names in one string value. Especially
	 * 				 useful when saving to database. 
	 * @return editor names as text
	 */	
	public String getEditorsAsText() {
		String editorNames = "";
		for (String name : listOfEditors) {
			if (!editorNames.equals("")) editorNames+=",";
			editorNames+="{"+name.toLowerCase()+"}";
		}
		return editorNames;
	}
	
	/**
	 * DESCRIPTION : Allows to add another "user" as instance editor.
	 * @param editorName
	 */	
	public void addEditor(String editorName) {
		listOfEditors.add(editorName);	
	}
	
	/**
	 * DESCRIPTION : Checks if provided user can read this element.
	 * "*" grants access to all users, "#" to all users with a profile.
	 * @param selectedReader as name of reader user who may have read access.
	 */
	public boolean isReader(String selectedReader) {
		
		// Checks run in order: "*" admits everyone, "#" admits anyone while the current user has a
		// profile, an empty name is refused, and any other name matches as given or lowercased,
		// since names read back from storage are lowercase. A null name throws.
		if (listOfReaders.contains("*")) {
			return true;
		}
		
		if (listOfReaders.contains("#") && ForActivity.currentUserHasProfile) {
			return true;
		}
		
		if (selectedReader.isEmpty()) {
			return false;
		}
		
		if (listOfReaders.contains(selectedReader) || listOfReaders.contains(selectedReader.toLowerCase())) {
			return true;
		}
				
		return false;
		
	}
	
	/**
	 * DESCRIPTION : Checks if provided user can edit this element.
	 * "*" grants access to all users, "#" to all users with a profile.
	 * @param selectedEditor as name of editor user who may have edit access.
	 */
	public boolean isEditor(String selectedEditor) {
	
		// Same rules as isReader, applied to the editor list.
		if (listOfEditors.contains("*")) {
			return true;
		}
		
		if (listOfEditors.contains("#") && ForActivity.currentUserHasProfile) {
			return true;
		}
		
		if (selectedEditor.isEmpty()) {
			return false;
		}
		
		if (listOfEditors.contains(selectedEditor) || listOfEditors.contains(selectedEditor.toLowerCase())) {
			return true;
		}
						
		return false;
		
	}
	
	/**
	 * DESCRIPTION : Saves document to database. New instance "id" is generated if necessary.
	 * @param updateTimestamp for controlling time stamp update.
	 * @return previously stored version of the document, or null if it was inserted
	 */	
	public Document save(boolean updateTimestamp) {
		
		try {
		
			// Runs before the timestamp and id are set, so overrides see the id as it was before
			// saving.
			this.beforeSave();
	
			// Only a timestamped save marks the row for replication. With false, modified and
			// replicate are stored unchanged.
			if (updateTimestamp) {
				modified.setValue(System.currentTimeMillis());
				this.replicate.setValue(Document.REPLICATE);
			}
			
			Document oldPanel = null;
			// A null id always inserts with a new random id. Any other id is looked up first
			// (without afterLoad), so a preset id that is not stored yet is also inserted.
			if (id.getValue() == null) {
				id.setValue(Storager.getRandomId());
				Logger.log("Document created, id : "+id.getValue());
			} else {
				// try to find existing document
				oldPanel = Document.loadById(id.getValue(), false);
			}
	
			ContentValues values = new ContentValues();
			
			// The _en values may arrive as dynamic properties. They are moved into the fixed
			// fields and removed, so getContent does not store them a second time.
			Property localizedTitle = getProperty(PROPERTY_NAME_TITLE_EN);
			if (localizedTitle != null) title_en.setValue(localizedTitle.getValueAsText());
			removeProperty(PROPERTY_NAME_TITLE_EN);
			Property localizedDescription = getProperty(PROPERTY_NAME_DESCRIPTION_EN);
			if (localizedDescription != null) description_en.setValue(localizedDescription.getValueAsText());
			removeProperty(PROPERTY_NAME_DESCRIPTION_EN);
			
			values.put("id", id.getValue());
			values.put("parent", parent.getValue());
			values.put("form", form.getValue());
			values.put("created", created.getValue());
			values.put("modified", modified.getValue());
			values.put("replicate", replicate.getValue());
			
			// Only here are the lists rebuilt into text. With false, the stored text fields are
			// written as they are, so readers or editors added since loading are not saved.
			if (updateTimestamp) {
				Logger.log("Editors = "+getEditorsAsText());
				values.put("editors", getEditorsAsText());
				Logger.log("Readers = "+getReadersAsText());
				values.put("readers", getReadersAsText());
			} else {
				values.put("editors", editors.getValue());
				values.put("readers", readers.getValue());
			}
			
			values.put("sort", sort.getValue());
					
			// Newlines are stored as "<br/>" and turned back on load. A literal "<br/>" in the
			// text therefore comes back as a newline.
			values.put("category", category.getValue().replace("\n", "<br/>"));
			values.put("category_en", category_en.getValue().replace("\n", "<br/>"));
			values.put("title", title.getValue().replace("\n", "<br/>"));
			values.put("title_en", title_en.getValue().replace("\n", "<br/>"));
			values.put("description", description.getValue().replace("\n", "<br/>"));
			values.put("description_en", description_en.getValue().replace("\n", "<br/>"));
			values.put("value", value.getValue().replace("\n", "<br/>"));
			values.put("state", state.getValue());
	
			values.put("content", getContent()); 
			
			if (oldPanel ==  null) {
				ApplicationFrameworkNg.getStorager().insert(values);
			} else {
				// Single quotes are doubled so the id stays inside the SQL string literal.
				String where = "id = '"+String.valueOf(id.getValue()).replace("'", "''")+"'";
				ApplicationFrameworkNg.getStorager().update(values, where, null);
			}		
				
			this.afterSave();
			
			return oldPanel;
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
	}
	
	/**
	 * DESCRIPTION : Converts SQL query result "cursor" to document.
	 * @param result selected cursor
	 * @return document build from data
	 */
	public static Document getDocumentFromCursor(Cursor result) {
		// Reads only the cursor's current row and never moves it. A null text column throws on
		// replace.
		Document document = new Document();
		document.id.setValue( result.getString(result.getColumnIndexOrThrow("id")) );
		document.parent.setValue( result.getString(result.getColumnIndexOrThrow("parent")) );
		document.form.setValue( result.getString(result.getColumnIndexOrThrow("form")) );
		document.created.setValue( result.getLong(result.getColumnIndexOrThrow("created")) );
		document.modified.setValue( result.getLong(result.getColumnIndexOrThrow("modified")) );
		document.replicate.setValue( result.getInt(result.getColumnIndexOrThrow("replicate")) );
		document.editors.setValue( result.getString(result.getColumnIndexOrThrow("editors")) );
		document.setEditorsFromText(document.editors.getValue());
		document.readers.setValue( result.getString(result.getColumnIndexOrThrow("readers")) );
		document.setReadersFromText(document.readers.getValue());
		document.sort.setValue( result.getLong(result.getColumnIndexOrThrow("sort")) );
		
		document.category.setValue( result.getString(result.getColumnIndexOrThrow("category")).replace("<br/>", "\n") );
		document.title.setValue( result.getString(result.getColumnIndexOrThrow("title")).replace("<br/>", "\n") );
		document.description.setValue( result.getString(result.getColumnIndexOrThrow("description")).replace("<br/>", "\n") );
		
		document.category_en.setValue( result.getString(result.getColumnIndexOrThrow("category_en")).replace("<br/>", "\n") );
		document.title_en.setValue( result.getString(result.getColumnIndexOrThrow("title_en")).replace("<br/>", "\n") );
		document.description_en.setValue( result.getString(result.getColumnIndexOrThrow("description_en")).replace("<br/>", "\n") );
		
		document.value.setValue( result.getString(result.getColumnIndexOrThrow("value")).replace("<br/>", "\n") );
		document.state.setValue( result.getInt(result.getColumnIndexOrThrow("state")) );

		// Dynamic properties are rebuilt from the stored lines. A null content value throws.
		document.setContent(result.getString(result.getColumnIndexOrThrow("content")));
		
		return document;

	}
		
	/**
	 * DESCRIPTION : Loads document from database by it's identifier (id)
	 * @param id of requested document
	 * @return loaded document
	 */	
	public static Document loadById(String id, boolean callAfterLoad) {
		// String.valueOf turns a null id into the text "null", so the lookup runs rather than
		// failing.
		String where = "id = '"+String.valueOf(id).replace("'", "''")+"'";
		return Document.loadByQuery(where, callAfterLoad);
	}
	
	/**
	 * DESCRIPTION : Loads document by providing SQLite style query which then will be
	 * 				 used as "query" database selection execution
	 * @param query as a database selection positioning which will be executed to find document.
	 * @return loaded document
	 */	
	public static Document loadByQuery(String query, boolean callAfterLoad) {
		Cursor result = ApplicationFrameworkNg.getStorager().query(COLUMNS, query, null, null, null);
		
		// Only the first matching row is used; any further rows are ignored.
		if (result.moveToFirst()) { 
			Document document = getDocumentFromCursor(result);
			if (callAfterLoad) document.afterLoad();
			if (result != null) {
			    result.close();
			}
			return document;
		}
		
		if (result != null) {
		    result.close();
		}
		
		return null;
	}
	
	/**
	 * DESCRIPTION : Returns total count of documents for provided SQLite query
	 * @param query
	 * @param sortOrder in SQL format
	 * @param limit in SQL format
	 * @return count of documents 
	 */
	public static int getDocumentsCountByQuery(String query, String sortOrder, String limit) {
		
		// COUNT(*) returns one row. Zero is returned when the cursor is empty.
		String[] columns = new String[] {"COUNT(*) AS COUNT"};
		
		Cursor result = ApplicationFrameworkNg.getStorager().query(columns, query, null, sortOrder, limit);
		int count = 0;
		if (result.moveToFirst()) {
			count = result.getInt(result.getColumnIndexOrThrow("COUNT"));
			if (result != null) {
				result.close();
			}

		} else if (result != null) {
			result.close();
		}

		if (ApplicationFrameworkNg.LOG_QUERY) Logger.log("Query : "+query);
		if (ApplicationFrameworkNg.LOG_QUERY) Logger.log("SortOrder : "+sortOrder);
		if (ApplicationFrameworkNg.LOG_QUERY) Logger.log("Limit : "+limit);
		if (ApplicationFrameworkNg.LOG_QUERY) Logger.log("Documents count : "+count);
		
		return count;
		
	}
	
	/**
	 * DESCRIPTION : Load all documents which fit SQLite query. 
	 * @param query
	 * @param sortOrder in SQL format
	 * @param limit in SQL format
	 * @return list of loaded documents
	 */
	public static ArrayList<Document> loadDocumentsByQuery(String query, String sortOrder, String limit, boolean callAfterLoad) {
		
		ArrayList<Document> selectedPanels = new ArrayList<Document>();
		// With no sort order given, results are ordered by title ascending.
		Cursor result = ApplicationFrameworkNg.getStorager().query(COLUMNS, query, null, (sortOrder == null) ? "title ASC" : sortOrder, limit);
		
		if (result.moveToFirst()) {
			Document document = getDocumentFromCursor(result);
			if (callAfterLoad) document.afterLoad();
			selectedPanels.add(document);
			while (result.moveToNext()) {
				document = getDocumentFromCursor(result);
				if (callAfterLoad) document.afterLoad();
				selectedPanels.add(document);
			}
			if (result != null) {
			    result.close();
			    
			}
		} else if (result != null) {
			result.close();
		}
		
		return selectedPanels;
			
	}
	
	/**
	 * DESCRIPTION : Marks document as "deleted" and executes "automatic save".
	 * @param callAfterDelete call after delete execution
	 */	
	public void delete(boolean callAfterDelete) {
		try {
			// A soft delete: the row stays and is marked with state -1. The timestamped save also
			// flags it for replication. deleteFromDatabase removes the row.
			state.setValue(Document.DOCUMENT_STATE_DELETED);
			save(true);
			
			if (callAfterDelete) {
				this.afterDelete();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
	    }
	}
	
	/**
	 * DESCRIPTION : Deletes document from database permanently
	 */ 
	public void deleteFromDatabase() {
		String where = "id = '"+String.valueOf(id.getValue()).replace("'", "''")+"'";
		Logger.log("Deleting document from database > "+where);
		ApplicationFrameworkNg.getStorager().delete(where, null);
	}
	
	public void beforeSave() {
		
	}
	
	public void afterSave() {
		
	}
	
	public void afterDelete() {
		
	}
	
	public void afterLoad() {
		
	}

	@Override
	public int compareTo(Document another) {
		// Orders by title using case-sensitive String comparison. Two different documents with
		// equal titles compare as 0.
		return title.getValue().compareTo(another.title.getValue());
	}
	
}

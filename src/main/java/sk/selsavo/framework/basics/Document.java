/*
 * Maps one stored record: fixed columns held in typed Property fields, plus any extra properties
 * that Element turns into text for the "content" column. save builds ContentValues from the fields
 * and either inserts or updates through the Storager, chosen by whether a row with this id already
 * exists. The static loaders turn cursor rows back into Documents, undoing the "<br/>" newline
 * encoding and parsing the reader and editor texts into lists. Readers and editors exist twice, as
 * lists and as "{name},{name}" text, and save picks one of the two. The empty hooks run at fixed
 * points in load, save and delete.
 */
package sk.selsavo.framework.basics;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.ApplicationDziovina;
import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.basics.properties.PropertyLong;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.helpers.Logger;
import sk.selsavo.framework.helpers.Storager;

/**
 * The fixed fields are never passed to setProperty, so getContent writes only properties added
 * through setProperty or read back from stored content.
 */
public class Document extends Element implements Comparable<Document>, Cloneable {

    /**
     * Document Id
     */
    public PropertyText id;
    /**
     * Document parent ID
     */
    public PropertyText parent;
    /**
     * Document form
     */
    public PropertyText form;
    /**
     * Document Created
     */
    public PropertyLong created;
    /**
     * Document Modified
     */
    public PropertyLong modified;
    /**
     * Document replication flag
     */
    public PropertyInt replicate;
    /**
     * Document editors
     */
    public PropertyText editors;
    /**
     * Document readers
     */
    public PropertyText readers;
    /**
     * Document custom sort
     */
    public PropertyLong sort;
    /**
     * Document Title
     */
    public PropertyText title;
    /**
     * Document Description
     */
    public PropertyText description;
    /**
     * Document value
     */
    public PropertyText value;
    /**
     * Document state
     */
    public PropertyInt state;
    // DOCUMENT STATES
    /**
     * Document deleted state (-1)
     */
    public static final int DOCUMENT_STATE_DELETED = -1;
    /**
     * Document none state (0)
     */
    public static final int DOCUMENT_STATE_NONE = 0;

    /**
     * These lists are the working copies that isReader, isEditor and save(true) use; the editors
     * and readers properties keep the text as it was loaded.
     */
    public ArrayList<String> listOfReaders = new ArrayList<String>();
    public ArrayList<String> listOfEditors = new ArrayList<String>();

    public static final String PROPERTY_NAME_ID = "id";
    public static final String PROPERTY_NAME_PARENT = "parent";
    public static final String PROPERTY_NAME_FORM = "form";
    public static final String PROPERTY_NAME_CREATED = "created";
    public static final String PROPERTY_NAME_MODIFIED = "modified";
    public static final String PROPERTY_NAME_REPLICATE = "replicate";
    public static final String PROPERTY_NAME_EDITORS = "editors";
    public static final String PROPERTY_NAME_READERS = "readers";
    public static final String PROPERTY_NAME_SORT = "sort";
    public static final String PROPERTY_NAME_TITLE = "title";
    public static final String PROPERTY_NAME_DESCRIPTION = "description";
    public static final String PROPERTY_NAME_VALUE = "value";
    public static final String PROPERTY_NAME_STATE = "state";
    public static final String PROPERTY_NAME_CONTENT = "content";

    /**
     * save(true) always resets replicate to REPLICATE; only save(false) or a direct set keeps
     * DO_NOT_REPLICATE.
     */
    public static final int DO_NOT_REPLICATE = 0;
    public static final int REPLICATE = 1;

    /**
     * Loaders request these columns; getDocumentFromCursor finds each by name, so their order does
     * not matter. "content" has no field of its own and carries Element's serialized properties.
     */
    public static final String[] COLUMNS = {PROPERTY_NAME_ID, PROPERTY_NAME_PARENT, PROPERTY_NAME_FORM, PROPERTY_NAME_CREATED, PROPERTY_NAME_MODIFIED, PROPERTY_NAME_REPLICATE, PROPERTY_NAME_EDITORS, PROPERTY_NAME_READERS, PROPERTY_NAME_SORT, PROPERTY_NAME_TITLE, PROPERTY_NAME_DESCRIPTION, PROPERTY_NAME_VALUE, PROPERTY_NAME_STATE, PROPERTY_NAME_CONTENT};

    public Document() {
        super();

        // The "*" reader makes isReader return true for any name, and Query treats "{*}" as
        // visible to everyone.
        this.listOfReaders.add("*");
        this.listOfEditors.add(ActivityDziovina.getCurrentUserName());

        // A null id marks an unsaved document; save assigns a random id and inserts.
        this.id = new PropertyText(PROPERTY_NAME_ID, null);
        this.parent = new PropertyText(PROPERTY_NAME_PARENT, "");
        this.form = new PropertyText(PROPERTY_NAME_FORM, "");
        this.created = new PropertyLong(PROPERTY_NAME_CREATED, System.currentTimeMillis());
        // A new document starts with modified equal to created.
        this.modified = new PropertyLong(PROPERTY_NAME_MODIFIED, this.created.getValue());
        this.replicate = new PropertyInt(PROPERTY_NAME_REPLICATE, REPLICATE);
        // These texts are snapshots of the lists at construction, for example "{ann}" for user
        // "Ann" and "{*}" for readers; addReader and addEditor do not refresh them.
        this.editors = new PropertyText(PROPERTY_NAME_EDITORS, this.getEditorsAsText());
        this.readers = new PropertyText(PROPERTY_NAME_READERS, this.getReadersAsText());
        this.sort = new PropertyLong(PROPERTY_NAME_SORT, (long) 0);
        this.title = new PropertyText(PROPERTY_NAME_TITLE, "");
        this.description = new PropertyText(PROPERTY_NAME_DESCRIPTION, "");
        this.value = new PropertyText(PROPERTY_NAME_VALUE, "");
        this.state = new PropertyInt(PROPERTY_NAME_STATE, DOCUMENT_STATE_NONE);
    }

    /**
     * Doubles single quotes so the text can be placed inside an SQL string literal.
     */
    private static String escapeSql(String text) {
        return text == null ? null : text.replace("'", "''");
    }

    public void addReader(String reader) {
        this.listOfReaders.add(reader);
    }

    /**
     * Reloads the stored row with afterLoad run, so in-memory changes that were never saved are
     * not copied. Returns null when this document has no id or its row is gone. Clearing the id
     * makes the clone's next save insert a new row under a fresh id.
     */
    public Document getClone() {
        if (this.id.getValue() == null) {
            return null;
        }

        Document clone = Document.loadById(this.id.getValue(), true);
        if (clone == null) {
            return null;
        }
        clone.id.setValue(null);

        return clone;

    }

    /**
     * Splits on commas and strips braces, so "{*},{ann}" becomes ["*", "ann"]. The list is
     * replaced, not extended. Empty text still yields one empty entry, because splitting "" gives
     * [""].
     */
    public void setReadersFromText(String text) {
        String[] readers = text.split(",");

        this.listOfReaders.clear();

        for (String r : readers) {
            this.listOfReaders.add(r.replace("{", "").replace("}", ""));
        }
    }

    /**
     * Same parsing as setReadersFromText, applied to the editor list.
     */
    public void setEditorsFromText(String text) {
        String[] editors = text.split(",");

        this.listOfEditors.clear();

        for (String e : editors) {
            this.listOfEditors.add(e.replace("{", "").replace("}", ""));
        }
    }

    /**
     * Lowercases and brace-wraps each name, joined by commas: ["*", "Ann"] gives "{*},{ann}", and
     * an empty list gives "". The braces let Query match whole names with LIKE '%{name}%'.
     */
    public String getReadersAsText() {
        String value = "";

        for (String r : this.listOfReaders) {
            if (!value.equals("")) {
                value += ",";
            }

            value += "{" + r.toLowerCase() + "}";
        }

        return value;
    }

    public String getEditorsAsText() {
        String value = "";

        for (String r : this.listOfEditors) {
            if (!value.equals("")) {
                value += ",";
            }

            value += "{" + r.toLowerCase() + "}";
        }

        return value;
    }

    public void addEditor(String editor) {
        this.listOfEditors.add(editor);
    }

    /**
     * "*" admits every name, even an empty one. Otherwise an empty name is refused. A name matches
     * as given or lowercased, since names read back from storage are lowercase.
     */
    public boolean isReader(String reader) {
        if (this.listOfReaders.contains("*")) {
            return true;
        }

        if (reader.equals("")) {
            return false;
        }

        if (this.listOfReaders.contains(reader) || this.listOfReaders.contains(reader.toLowerCase())) {
            return true;
        }

        return false;
    }

    /**
     * Same rules as isReader: "*" admits anyone, an empty name is refused, and a name matches as
     * given or lowercased.
     */
    public boolean isEditor(String editor) {
        if (this.listOfEditors.contains("*")) {
            return true;
        }

        if (editor.equals("")) {
            return false;
        }

        if (this.listOfEditors.contains(editor) || this.listOfEditors.contains(editor.toLowerCase())) {
            return true;
        }

        return false;
    }

    /**
     * Returns the previously stored version, loaded without afterLoad, when a row was updated.
     * Returns null after an insert and also when any exception is caught, so a null result alone
     * does not show success.
     */
    public Document save(boolean setModified) {
        try {
            // beforeSave runs first, so any field it changes is included in the stored row.
            this.beforeSave();

            if (setModified) {
                this.modified.setValue(System.currentTimeMillis());
                this.replicate.setValue(Document.REPLICATE);
            }

            Document oldDocument = null;

            // With no id, a fresh id is generated and the row is inserted. With an id but no
            // matching row, oldDocument stays null, so the row is inserted under the existing id.
            if (this.id.getValue() == null) {
                this.id.setValue(Storager.getRandomId());

                Logger.log("Document created, id : " + this.id.getValue());
            } else {
                oldDocument = Document.loadById(this.id.getValue(), false);
            }

            ContentValues contentValues = new ContentValues();

            contentValues.put(PROPERTY_NAME_ID, this.id.getValue());
            contentValues.put(PROPERTY_NAME_PARENT, this.parent.getValue());
            contentValues.put(PROPERTY_NAME_FORM, this.form.getValue());
            contentValues.put(PROPERTY_NAME_CREATED, this.created.getValue());
            contentValues.put(PROPERTY_NAME_MODIFIED, this.modified.getValue());
            contentValues.put(PROPERTY_NAME_REPLICATE, this.replicate.getValue());
            // save(true) stores the current lists as text; save(false) stores the editors and
            // readers property texts, so list edits made since load are not written.
            if(setModified) {
                sk.selsavo.framework.helpers.Logger.log("Editors = " + this.getEditorsAsText());
                contentValues.put(PROPERTY_NAME_EDITORS, this.getEditorsAsText());
                sk.selsavo.framework.helpers.Logger.log("Readers = " + this.getReadersAsText());
                contentValues.put(PROPERTY_NAME_READERS, this.getReadersAsText());
            } else {
                contentValues.put(PROPERTY_NAME_EDITORS, this.editors.getValue());
                contentValues.put(PROPERTY_NAME_READERS, this.readers.getValue());
            }
            contentValues.put(PROPERTY_NAME_SORT, this.sort.getValue());
            // Newlines are stored as "<br/>" and getDocumentFromCursor turns them back; these
            // three values must be non-null here.
            contentValues.put(PROPERTY_NAME_TITLE, this.title.getValue().replace("\n", "<br/>"));
            contentValues.put(PROPERTY_NAME_DESCRIPTION, this.description.getValue().replace("\n", "<br/>"));
            contentValues.put(PROPERTY_NAME_VALUE, this.value.getValue().replace("\n", "<br/>"));
            contentValues.put(PROPERTY_NAME_STATE, this.state.getValue());
            contentValues.put(PROPERTY_NAME_CONTENT, this.getContent());

            // The update targets the single row whose id equals this document's id, with quotes in
            // the id doubled.
            if (oldDocument == null) {
                ApplicationDziovina.getStorager().insert(contentValues);
            } else {
                String where = Document.PROPERTY_NAME_ID + " = '" + escapeSql(this.id.getValue()) + "'";

                ApplicationDziovina.getStorager().update(contentValues, where, null);
            }
            // afterSave runs only after the insert or update has returned without an exception.
            this.afterSave();

            return oldDocument;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the cursor's current row without moving it. The constructor's defaults, including the
     * current user as editor, are overwritten by the stored values. Lists are rebuilt from the
     * stored, lowercased text.
     */
    public static Document getDocumentFromCursor(Cursor cursor) {
        Document doc = new Document();

        doc.id.setValue(cursor.getString(cursor.getColumnIndexOrThrow(PROPERTY_NAME_ID)));
        doc.parent.setValue(cursor.getString(cursor.getColumnIndexOrThrow(PROPERTY_NAME_PARENT)));
        doc.form.setValue(cursor.getString(cursor.getColumnIndexOrThrow(PROPERTY_NAME_FORM)));
        doc.created.setValue(cursor.getLong(cursor.getColumnIndexOrThrow(PROPERTY_NAME_CREATED)));
        doc.modified.setValue(cursor.getLong(cursor.getColumnIndexOrThrow(PROPERTY_NAME_MODIFIED)));
        doc.replicate.setValue(cursor.getInt(cursor.getColumnIndexOrThrow(PROPERTY_NAME_REPLICATE)));
        doc.editors.setValue(cursor.getString(cursor.getColumnIndexOrThrow(PROPERTY_NAME_EDITORS)));
        doc.setEditorsFromText(doc.editors.getValue());
        doc.readers.setValue(cursor.getString(cursor.getColumnIndexOrThrow(PROPERTY_NAME_READERS)));
        doc.setReadersFromText(doc.readers.getValue());
        doc.sort.setValue(cursor.getLong(cursor.getColumnIndexOrThrow(PROPERTY_NAME_SORT)));
        doc.title.setValue(cursor.getString(cursor.getColumnIndexOrThrow(PROPERTY_NAME_TITLE)).replace("<br/>", "\n"));
        doc.description.setValue(cursor.getString(cursor.getColumnIndexOrThrow(PROPERTY_NAME_DESCRIPTION)).replace("<br/>", "\n"));
        doc.value.setValue(cursor.getString(cursor.getColumnIndexOrThrow(PROPERTY_NAME_VALUE)).replace("<br/>", "\n"));
        doc.state.setValue(cursor.getInt(cursor.getColumnIndexOrThrow(PROPERTY_NAME_STATE)));
        // Stored properties whose names are not yet in the map are created by reflection and
        // added.
        doc.setContent(cursor.getString(cursor.getColumnIndexOrThrow(PROPERTY_NAME_CONTENT)));

        return doc;
    }

    public static Document loadById(String id, boolean afterLoad) {
        // The id is embedded as a quoted SQL literal with its quotes doubled.
        return Document.loadByQuery(PROPERTY_NAME_ID + " = '" + escapeSql(id) + "'", afterLoad);
    }

    /**
     * query is a raw WHERE clause passed to the Storager. Only the first matching row is returned,
     * even if several match, and null is returned when none does. afterLoad runs only when
     * requested.
     */
    public static Document loadByQuery(String query, boolean afterLoad) {
        Cursor cursor = ApplicationDziovina.getStorager().query(COLUMNS, query, null, null, null);

        Document doc = null;

        if (cursor.moveToFirst()) {
            doc = getDocumentFromCursor(cursor);

            if(afterLoad) {
                doc.afterLoad();
            }

            if(cursor != null) {
                cursor.close();
            }

            return doc;
        } else {
            if(cursor != null) {
                cursor.close();
            }

            return null;
        }
    }

    /**
     * Selects COUNT(*) under the alias COUNT and passes sortOrder and limit through unchanged.
     * Returns 0 if the cursor has no row. The four log lines appear only when LOG_QUERY is set.
     */
    public static int getDocumentsCountByQuery(String query, String sortOrder, String limit) {
        int count = 0;

        Cursor cursor = ApplicationDziovina.getStorager().query(new String[] {"COUNT(*) AS COUNT"}, query, null, sortOrder, limit);

        if (cursor.moveToFirst()) {
            count = cursor.getInt(cursor.getColumnIndexOrThrow("COUNT"));

            if(cursor != null) {
                cursor.close();
            }
        } else {
            if(cursor != null) {
                cursor.close();
            }
        }

        if(ApplicationDziovina.LOG_QUERY) {
            Logger.log("Query : " + query);
        }
        if(ApplicationDziovina.LOG_QUERY) {
            Logger.log("SortOrder : " + sortOrder);
        }
        if(ApplicationDziovina.LOG_QUERY) {
            Logger.log("Limit : " + limit);
        }
        if(ApplicationDziovina.LOG_QUERY) {
            Logger.log("Documents count : " + count);
        }

        return count;
    }

    public static ArrayList<Document> loadDocumentsByQuery(String query, String sortOrder, String limit, boolean afterLoad) {
        ArrayList<Document> docs = new ArrayList<Document>();

        // With no sortOrder given, results are ordered by "title ASC".
        Cursor cursor = ApplicationDziovina.getStorager().query(COLUMNS, query, null, sortOrder == null ? "title ASC" : sortOrder, limit);

        Document doc = null;

        // Every row becomes a Document in cursor order. When there is no match the result is an
        // empty list, never null.
        if (cursor.moveToFirst()) {
            doc = getDocumentFromCursor(cursor);
            if(afterLoad) {
                doc.afterLoad();
            }
            docs.add(doc);

            while (cursor.moveToNext()) {
                doc = getDocumentFromCursor(cursor);
                if(afterLoad) {
                    doc.afterLoad();
                }
                docs.add(doc);
            }

            if(cursor != null) {
                cursor.close();
            }
        } else {
            if(cursor != null) {
                cursor.close();
            }
        }

        return docs;
    }

    /**
     * Default delete method. Sets the document state to
     * DOCUMENT_STATE_DELETED and doesn't delete the document from the
     * database.
     */
    public void delete(boolean afterDelete) {
        // This is a soft delete: state -1 is saved with save(true), so the row gets a new modified
        // time and the replicate flag. Query leaves such rows out unless includeDeleted is set.
        // Exceptions are printed and swallowed.
        try {
            this.state.setValue(DOCUMENT_STATE_DELETED);
            this.save(true);

            if(afterDelete) {
                this.afterDelete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the row outright, matched by quoted id. It calls no hook and leaves this object's
     * state unchanged.
     */
    public void deleteFromDatabase() {
        String where = Document.PROPERTY_NAME_ID + " = '" + escapeSql(this.id.getValue()) + "'";

        Logger.log("Deleting document from database > " + where);

        ApplicationDziovina.getStorager().delete(where, null);
    }

    /**
     * {@inheritDoc}
     *
     * @see Comparable#compareTo(Object)
     */
    @Override
    public int compareTo(Document doc) {
        // Compares titles as plain case-sensitive Strings, unlike the UNICODE collation that
        // Query's sorts request.
        return this.title.getValue().compareTo(doc.title.getValue());
    }

    /**
     * Empty hook; the loaders call it for each document only when their afterLoad argument is
     * true.
     */
    public void afterLoad() {

    }

    /**
     * Empty hook that save calls last, after a successful insert or update.
     */
    public void afterSave() {

    }

    /**
     * Empty hook that delete calls after saving the deleted state, only when asked.
     */
    public void afterDelete() {

    }

    /**
     * Empty hook that save calls before any id or column value is prepared.
     */
    public void beforeSave() {

    }
}

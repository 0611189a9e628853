/*
 * Stores documents in a single SQLite table, using SQLiteOpenHelper to create the schema on first
 * use and upgrade older versions step by step. One static database handle is shared by all
 * instances: insert, query, update and delete each open it lazily through openDatabase, and
 * closeDatabase closes it and clears the reference so the next call reopens it. recreateDatabase
 * wipes and rebuilds the table on that same handle and closes it afterwards. getRandomId builds
 * new document ids from random characters and the current time.
 */
package sk.selsavo.framework_ng.helpers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;

public class Storager extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "dziovina.db";
    public static final int DATABASE_VERSION = 3;
    public static final String TABLE_NAME = "documents";
    public static final String COMMA = ", ";
    /**
     * Column type constants start with a space so they can be appended straight after a column
     * name.
     */
    public static final String COLUMN_TYPE_TEXT = " TEXT";
    public static final String COLUMN_TYPE_REAL = " REAL";
    public static final String COLUMN_TYPE_INTEGER = " INTEGER";
    public static final String COLUMN_TYPE_PRIMARY_KEY = " PRIMARY KEY";
    public static final String COLUMN_TYPE_AUTOINCREMENT = " AUTOINCREMENT";
    /**
     * Full current schema for fresh installs, already containing the columns onUpgrade adds, so
     * onCreate needs no upgrade steps.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
            + "id TEXT PRIMARY KEY, "
            + "parent TEXT, "
            + "form TEXT, "
            + "created INTEGER, "
            + "modified INTEGER, "
            + "replicate INTEGER, "
            + "editors TEXT, "
            + "readers TEXT, "
            + "sort INTEGER, "
            + "category TEXT, "
            + "category_en TEXT, "
            + "title TEXT, "
            + "title_en TEXT, "
            + "description TEXT, "
            + "description_en TEXT, "
            + "value TEXT, "
            + "state INTEGER, "
            + "content TEXT"
            + ");";
    public static final String SQL_DROP_TABLE = "DROP TABLE " + TABLE_NAME + ";";
    private static final String DIVIDER = "-";
    /**
     * Static, so all Storager instances share one connection; closing it through any instance
     * closes it for every other.
     */
    private static SQLiteDatabase database;

    public Storager() {
        super(ApplicationFrameworkNg.getApplication(), DATABASE_NAME, null, DATABASE_VERSION);
	}

    @Override
	public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_TABLE);
        createIndexes(db);
    }

    /**
     * Erases all rows; dropping the table also drops its indexes, which lets createIndexes reuse
     * the same index names. The shared handle is closed at the end even if it was open before the
     * call.
     */
    public void recreateDatabase() {
        openDatabase();
        database.execSQL(SQL_DROP_TABLE);
        database.execSQL(SQL_CREATE_TABLE);
        createIndexes(database);
        closeDatabase();
    }

	/**
	 * Blocks are cumulative: from version 1 both run, adding title_en, description_en, category
	 * and category_en plus three indexes; from version 2 only the second block runs.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // verzia 2
        if (oldVersion < 2) {
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN title_en " + COLUMN_TYPE_TEXT + " DEFAULT '';");
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN description_en " + COLUMN_TYPE_TEXT + " DEFAULT '';");
            db.execSQL("CREATE INDEX title_en_idx ON " + TABLE_NAME + "(title_en);");
        }

        // verzia 3
        if (oldVersion < 3) {
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN category " + COLUMN_TYPE_TEXT + " DEFAULT '';");
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN category_en " + COLUMN_TYPE_TEXT + " DEFAULT '';");
            db.execSQL("CREATE INDEX category_idx ON " + TABLE_NAME + "(category);");
            db.execSQL("CREATE INDEX category_en_idx ON " + TABLE_NAME + "(category_en);");
        }
	}

    /**
     * Indexes every column except id, which is the primary key, and description, description_en
     * and content.
     */
    private void createIndexes(SQLiteDatabase db) {
        db.execSQL("CREATE INDEX parent_idx ON " + TABLE_NAME + "(parent);");
        db.execSQL("CREATE INDEX form_idx ON " + TABLE_NAME + "(form);");
        db.execSQL("CREATE INDEX created_idx ON " + TABLE_NAME + "(created);");
        db.execSQL("CREATE INDEX modified_idx ON " + TABLE_NAME + "(modified);");
        db.execSQL("CREATE INDEX replicate_idx ON " + TABLE_NAME + "(replicate);");
        db.execSQL("CREATE INDEX editors_idx ON " + TABLE_NAME + "(editors);");
        db.execSQL("CREATE INDEX readers_idx ON " + TABLE_NAME + "(readers);");
        db.execSQL("CREATE INDEX sort_idx ON " + TABLE_NAME + "(sort);");
        db.execSQL("CREATE INDEX category_idx ON " + TABLE_NAME + "(category);");
        db.execSQL("CREATE INDEX category_en_idx ON " + TABLE_NAME + "(category_en);");
        db.execSQL("CREATE INDEX title_idx ON " + TABLE_NAME + "(title);");
        db.execSQL("CREATE INDEX title_en_idx ON " + TABLE_NAME + "(title_en);");
        db.execSQL("CREATE INDEX value_idx ON " + TABLE_NAME + "(value);");
        db.execSQL("CREATE INDEX state_idx ON " + TABLE_NAME + "(state);");
    }

    /**
     * Opens a writable handle only when none is held, so repeated calls reuse the same connection.
     */
    public void openDatabase() {
    	if(database == null){
    		database = this.getWritableDatabase();
            database.setLocale(new Locale("sk_SK"));
        }
	}

	public void closeDatabase() {
		if(database != null){
			database.close();
			database = null;
		}
	}

    /**
     * Returns the new row id, or -1 if SQLiteDatabase.insert fails.
     */
    public long insert(ContentValues values) {
        openDatabase();
        return database.insert(TABLE_NAME, null, values);
    }

	public Cursor query(String[] columns, String selection, String[] selectionArgs, String orderBy, String limit) {
        openDatabase();
        return database.query(TABLE_NAME, columns, selection, selectionArgs, null, null, orderBy, limit);
    }

    /**
     * Returns true regardless of how many rows matched; the count from update is discarded.
     */
    public boolean update(final ContentValues values, final String where, final String[] whereArgs) {
        openDatabase();
        database.update(TABLE_NAME, values, where, whereArgs);
        return true;
    }

    public boolean delete(final String where, final String[] whereArgs) {
        openDatabase();
        database.delete(TABLE_NAME, where, whereArgs);
        return true;
    }

    /**
     * Produces ten characters from 0-9 and A-Z, a dash, then local time as yyyyMMddHHmmss, giving
     * a 25-character id (10 + 1 + 14); ids made in the same second differ only in the random part.
     */
    public static String getRandomId() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        SecureRandom random = new SecureRandom();
        String characters = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuilder randomKey = new StringBuilder(10);
        for (int i = 0; i < 10; i++) {
            randomKey.append(characters.charAt(random.nextInt(characters.length())));
        }
        Logger.log("Random key : " + randomKey.toString());
        return randomKey.toString() + DIVIDER + dateFormat.format(calendar.getTime());
    }
}

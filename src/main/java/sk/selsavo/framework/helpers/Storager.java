/*
 * SQLite helper around a single documents table in dziovina.db. onCreate builds the table with a
 * text primary key plus indexes, and insert, query, update and delete each open the connection on
 * demand before using it. The connection lives in a static field, so all instances share one
 * SQLiteDatabase until closeDatabase() closes it and clears the field; the next data call reopens
 * it. getRandomId produces text keys made of ten random characters, a dash and a timestamp.
 */
package sk.selsavo.framework.helpers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import sk.selsavo.dziovina.ApplicationDziovina;

public class Storager extends SQLiteOpenHelper {
	
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "dziovina.db";
    
    /**
     * Separates the random part from the timestamp in getRandomId keys.
     */
    private static final String DIVIDER = "-";
    
    public static final String TABLE_NAME = "documents";

    public static final String COMMA = ", ";
    
    public static final String COLUMN_TYPE_TEXT = " TEXT";
    public static final String COLUMN_TYPE_PRIMARY_KEY = " PRIMARY KEY";
    public static final String COLUMN_TYPE_AUTOINCREMENT = " AUTOINCREMENT";
    public static final String COLUMN_TYPE_INTEGER = " INTEGER";
    public static final String COLUMN_TYPE_REAL = " REAL";
    
    /**
     * The type constants carry leading spaces, so the pieces join as "id TEXT PRIMARY KEY, parent
     * TEXT, ..."; id is a TEXT key of the kind getRandomId() produces.
     */
    public static final String SQL_CREATE_TABLE = 
    	"CREATE TABLE " + 
    	TABLE_NAME + 
    	" (" + 
    	"id" + COLUMN_TYPE_TEXT + COLUMN_TYPE_PRIMARY_KEY + COMMA +
    	"parent" + COLUMN_TYPE_TEXT + COMMA +
    	"form" + COLUMN_TYPE_TEXT + COMMA +
    	"created" + COLUMN_TYPE_INTEGER + COMMA +
    	"modified" + COLUMN_TYPE_INTEGER + COMMA +
    	"replicate" + COLUMN_TYPE_INTEGER + COMMA +
    	"editors" + COLUMN_TYPE_TEXT + COMMA +
    	"readers" + COLUMN_TYPE_TEXT + COMMA +
    	"sort" + COLUMN_TYPE_INTEGER + COMMA +
    	"title" + COLUMN_TYPE_TEXT + COMMA +
    	"description" + COLUMN_TYPE_TEXT + COMMA +
    	"value" + COLUMN_TYPE_TEXT + COMMA +
    	"state" + COLUMN_TYPE_INTEGER + COMMA +
    	"content" + COLUMN_TYPE_TEXT + 
    	");";    

    public static final String SQL_DROP_TABLE = 
        	"DROP TABLE " + 
        	TABLE_NAME + 
        	";";    
    	
    /**
     * Shared by every instance; null means no connection is open.
     */
    private static SQLiteDatabase database = null;
    
	public Storager() {
		super( ApplicationDziovina.getApplication(), DATABASE_NAME, null, DATABASE_VERSION );
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		db.execSQL( SQL_CREATE_TABLE );
        
		createIndexes(db);
		
	}
	
	/**
	 * Drops and rebuilds the table, losing all rows. Dropping the table also drops its indexes,
	 * which lets createIndexes run again without name clashes; the shared connection is closed
	 * afterwards.
	 */
	public void recreateDatabase() {
		
		openDatabase();

		database.execSQL( SQL_DROP_TABLE );
		database.execSQL( SQL_CREATE_TABLE );
		
		createIndexes(database);
		
		closeDatabase();
		
	}	
	
	/**
	 * Indexes every column except id, already keyed, and description and content. CREATE INDEX
	 * without IF NOT EXISTS fails on an existing name, so this runs only right after the table is
	 * created.
	 */
	private void createIndexes( SQLiteDatabase database ) {
		
		database.execSQL( "CREATE INDEX parent_idx ON " + Storager.TABLE_NAME + "(parent);" );
		database.execSQL( "CREATE INDEX form_idx ON " + Storager.TABLE_NAME + "(form);" );
		database.execSQL( "CREATE INDEX created_idx ON " + Storager.TABLE_NAME + "(created);" );
		database.execSQL( "CREATE INDEX modified_idx ON " + Storager.TABLE_NAME + "(modified);" );
		database.execSQL( "CREATE INDEX replicate_idx ON " + Storager.TABLE_NAME + "(replicate);" );
		database.execSQL( "CREATE INDEX editors_idx ON " + Storager.TABLE_NAME + "(editors);" );
		database.execSQL( "CREATE INDEX readers_idx ON " + Storager.TABLE_NAME + "(readers);" );
		database.execSQL( "CREATE INDEX sort_idx ON " + Storager.TABLE_NAME + "(sort);" );
		database.execSQL( "CREATE INDEX title_idx ON " + Storager.TABLE_NAME + "(title);" );
		database.execSQL( "CREATE INDEX value_idx ON " + Storager.TABLE_NAME + "(value);" );
		database.execSQL( "CREATE INDEX state_idx ON " + Storager.TABLE_NAME + "(state);" );
		
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	/**
	 * Opens at most once; the locale is set only when a new connection is made.
	 */
	public void openDatabase() {
		
		if( database == null ) {		 	
			database = getWritableDatabase();
			database.setLocale( new Locale( "sk_SK" ) );
		}
		
	}
	
	public void closeDatabase() {
		
		if( database != null ) {
			database.close();
			database = null;
		}
		
	}
	
	/**
	 * Returns the new row ID from SQLiteDatabase.insert, or -1 on error; the connection stays open
	 * afterwards.
	 */
	public long insert( ContentValues values ) {		
		
		openDatabase();
		
		return database.insert( TABLE_NAME , null , values ); 		
		
	}
	
	/**
	 * The caller owns the returned cursor, which reads through the shared connection; limit is
	 * passed as text, such as "10".
	 */
	public Cursor query( String[] projection , String whereClause , String[] whereArgs , String orderBy , String limit ) {
		
		openDatabase();
		
		return database.query( TABLE_NAME , projection , whereClause , whereArgs , null , null , orderBy , limit );		
		
	}
	
	/**
	 * Always returns true; the affected-row count from SQLiteDatabase.update is discarded.
	 */
	public boolean update( ContentValues values , String whereClause , String[] whereArgs ) {
		
		openDatabase();
		
		database.update( TABLE_NAME , values , whereClause , whereArgs );
		
		return true;
		
	}
	
	/**
	 * Always returns true whatever was deleted; a null whereClause deletes every row.
	 */
	public boolean delete( String whereClause , String[] whereArgs ) {
		
		openDatabase();
		
		database.delete( TABLE_NAME , whereClause , whereArgs );
		
		return true;		
		
	}
	
	/**
	 * Keys are 25 characters: ten drawn from 0-9 and A-Z, a dash, then local time as
	 * yyyyMMddHHmmss. Because the random part comes first, sorting by id does not follow creation
	 * time.
	 */
	public static String getRandomId() {
		
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "yyyyMMddHHmmss" , Locale.getDefault() );
		
		SecureRandom rnd = new SecureRandom();
		int length = 10;
		
		StringBuilder sb = new StringBuilder( length );
		String AB = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		
		// 36 symbols in 10 positions give 36^10 possible prefixes.
		for ( int i = 0; i < length; i++ )
			sb.append( AB.charAt( rnd.nextInt(AB.length()) ) );
		
		String key = sb.toString();
		
		Logger.log("Random key : " + key);
		
		return key + DIVIDER + simpleDateFormat.format( calendar.getTime() );
		
	}	
	
}

/*
 * Keeps saved song lyrics and two lists of notification messages in a local SQLite database
 * through a nested SQLiteOpenHelper. Callers must call open() before any insert or fetch, because
 * that is where the database handle is set, and should call close() when done. The handle mDb is
 * static, so every adapter instance shares the one opened last. Both message fetch methods also
 * trim their tables each time they run.
 */
package com.pririnor.pop;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class LyricsDbAdapter {

	public static final String KEY_SONGNAME = "songname";
	public static final String KEY_SONGLYRICS = "songlyrics";
	public static final String KEY_NOTIMESS = "notificationmessage";
	public static final String KEY_NOTIMESS1 = "notificationmessage1";
	public static final String KEY_ROWID = "_id";
	public static final String KEY_MESSTITLE = "messtitle";
	public static final String KEY_MESSURL = "messurl";

	public static final String KEY_MESSDATE = "messdate";
	private static final String LYRICS_TELUGU_TABLE = ("Country");

	private static final String TAG = "CountriesDbAdapter";

	private static final String NOTIFICATION_TABLE = ("NotiTable");
	
	private static final String NOTIFICATION_TABLE1 = ("NotiTable1");

	/**
	 * Raising this runs onUpgrade, which drops the lyrics and music-update tables and recreates
	 * them, losing saved lyrics and updates.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_CREATE1 = "CREATE TABLE if not exists " + NOTIFICATION_TABLE1
    		+ " (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," + KEY_NOTIMESS1 + ","
    		+ " UNIQUE (" + KEY_ROWID + ")" + ");";
	
	/**
	 * The UNIQUE constraint on the lyrics column makes a second save of the same lyrics fail, and
	 * insert then returns -1 instead of a row id.
	 */
	private static final String DATABASE_CREATE = "CREATE TABLE if not exists " + LYRICS_TELUGU_TABLE
			+ " (" + KEY_ROWID
			+ " integer PRIMARY KEY autoincrement," + KEY_SONGNAME + ","
			+ KEY_SONGLYRICS + "," + " UNIQUE (" + KEY_SONGLYRICS + ")" + ");";

	/**
	 * Messages are unique by their text, so a repeated message is not stored twice.
	 */
	private static final String CREATE_TABLE = "CREATE TABLE if not exists " + NOTIFICATION_TABLE
			+ " (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," + KEY_NOTIMESS + ","
			+ KEY_MESSTITLE + "," + KEY_MESSURL + "," + KEY_MESSDATE + "," + " UNIQUE (" + KEY_NOTIMESS + ")"
			+ ");";

	
	private static final String DATABASE_NAME = "World";

	private DatabaseHelper mDbHelper;
	static DatabaseHelper helper;
	/**
	 * Static, so opening any adapter replaces this handle for all instances.
	 */
	static SQLiteDatabase mDb;

	private final Context mCtx;

	/**
	 * Creates all three tables the first time the database file is opened under DATABASE_NAME.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.w(TAG, DATABASE_CREATE);
			db.execSQL(DATABASE_CREATE);
			
			db.execSQL(DATABASE_CREATE1);
			
			db.execSQL(CREATE_TABLE);
			
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS " + LYRICS_TELUGU_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + NOTIFICATION_TABLE);
			onCreate(db);
		}
	}

	public LyricsDbAdapter(Context ctx) {
		this.mCtx = ctx;

	}

	public LyricsDbAdapter open() throws SQLException {
		mDbHelper = new DatabaseHelper(mCtx);
		// Creates the database and runs onCreate the first time; later opens reuse the existing
		// file.
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		// Does nothing if open() was never called on this instance.
		if (mDbHelper != null) {
			mDbHelper.close();
		}
	}

	public long createLyrics(String songname, String lyrics) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_SONGNAME, songname);
		initialValues.put(KEY_SONGLYRICS, lyrics);

		// Returns the new row id, or -1 when the insert fails, for example on duplicate lyrics.
		return mDb.insert(LYRICS_TELUGU_TABLE, null, initialValues);
	}

	public boolean deleteAllLyrics() {

		// A null where clause removes every row; the result is true only if at least one row was
		// deleted.
		int doneDelete = mDb.delete(LYRICS_TELUGU_TABLE, null, null);
		Log.w(TAG, Integer.toString(doneDelete));
		return doneDelete > 0;

	}

	public Cursor fetchLyricsByText(String inputText) throws SQLException {
		Log.w(TAG, String.valueOf(inputText));
		Cursor mCursor = null;
		// Null or empty text returns every saved row; otherwise the query returns distinct rows
		// whose lyrics contain the text, so "love" becomes the pattern "%love%".
		if (inputText == null || inputText.length() == 0) {
			mCursor = mDb.query(LYRICS_TELUGU_TABLE, new String[] { KEY_ROWID, KEY_SONGNAME,
					KEY_SONGLYRICS }, null, null, null, null, null);

		} else {
			mCursor = mDb.query(true, LYRICS_TELUGU_TABLE, new String[] {
					KEY_ROWID, KEY_SONGNAME, KEY_SONGLYRICS }, KEY_SONGLYRICS
					+ " like ?", new String[] { "%" + inputText + "%" }, null, null, null,
					null);
		}
		if (mCursor != null) {
			// Puts the cursor on its first row; with no rows the cursor is still returned, just
			// empty.
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	public Cursor fetchAllLyrics() {

		Cursor mCursor = mDb.query(LYRICS_TELUGU_TABLE, new String[] { KEY_ROWID, KEY_SONGNAME,
				KEY_SONGLYRICS }, null, null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	public void insertLyrics(String sname, String slyrics) {

		createLyrics(sname, slyrics);

		
	}
	
	
	
	public void insertgcmmess1(String date, String Title, String mess, String url) {
		createmess1(date, Title, mess, url);
	}
	
	
	public long createmess1(String date,String Title,String mess,String url) {
        ContentValues initialValues = new ContentValues();
        
        // Only the message text goes into this table; the date, title and URL arguments are not
        // written.
        initialValues.put(KEY_NOTIMESS1, mess);
        
        return mDb.insert(NOTIFICATION_TABLE1, null, initialValues);
    }

	
	
	
	public void insertgcmmess(String date, String Title, String mess, String url) {
		createmess(date, Title, mess, url);
	}

	public long createmess(String date,String Title,String mess,String url) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_MESSDATE, date);
        initialValues.put(KEY_MESSTITLE, Title);
        initialValues.put(KEY_NOTIMESS, mess);
        initialValues.put(KEY_MESSURL, url);
        
        return mDb.insert(NOTIFICATION_TABLE, null, initialValues);
    }

	public Cursor fetchAllgcmmess() {
		
		String[]  columns =new String[]{KEY_ROWID,KEY_MESSDATE,KEY_NOTIMESS,KEY_MESSTITLE,KEY_MESSURL};
        // Newest first, because autoincrement ids grow with each insert.
        String orderBy = KEY_ROWID +" DESC";
		Cursor mCursor = mDb.query(NOTIFICATION_TABLE, columns, null, null, null, null, orderBy);
		// Keeps the ten highest ids and deletes the rest, so with ids 1 to 15 it removes 1 to 5. A
		// failure here is printed and the cursor is still returned.
		String q1 = " DELETE FROM "+NOTIFICATION_TABLE+" WHERE "+KEY_ROWID+"" +
		  		" NOT IN ( SELECT "+KEY_ROWID+" FROM "+NOTIFICATION_TABLE+" ORDER BY "+KEY_ROWID+" DESC LIMIT 10 )";
		  try {
		  mDb.execSQL(q1);
		  } catch (SQLException e) {
		  e.printStackTrace();
		  }
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public Cursor fetchAllgcmmess1() {
		
		
		Cursor mCursor = mDb.query(NOTIFICATION_TABLE1, new String[] { KEY_ROWID,KEY_NOTIMESS1 }, null, null, null, null, null);

		// Keeps the 75 lowest ids, so with ids 1 to 80 it removes 76 to 80, and the newest
		// messages are the ones dropped.
		String q1 = " DELETE FROM "+NOTIFICATION_TABLE1+" WHERE "+KEY_ROWID+"" +
		  		" NOT IN ( SELECT "+KEY_ROWID+" FROM "+NOTIFICATION_TABLE1+" ORDER BY "+KEY_ROWID+" ASC LIMIT 75 )";
		  try {
		  mDb.execSQL(q1);
		  } catch (SQLException e) {
		  e.printStackTrace();
		  }
		
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	
	
	
	
}

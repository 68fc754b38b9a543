/*
 * Wraps a SQLite database that SQLiteAssetHelper copies from the app's bundled assets, and exposes
 * insert, query and update calls on three tables: CalendarBible verses by book and chapter, User
 * rows carrying kl, book, chapter and a typeB label, and Options rows holding a font setting. A
 * caller must call open() before any other method, since each one uses the database handle that
 * open() sets, and close() afterwards. Every fetch method returns a cursor already moved to its
 * first row; on an empty result moveToFirst returns false, so callers should check getCount().
 */
package com.bribemex.eleusa.holyscripturemacedonia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DBAdapter {

	public static final String KEY_chapter_num = "chapter_num";
	public static final String KEY_verse = "verse";
	public static final String KEY_book_id = "book_id";
	public static final String KEY_FontOption="FontOption";
	public static final String KEY_opt_id="ID";
	public static final String KEY_kl_id="kl";
	public static final String KEY_kniga_id="kniga_id";
	public static final String KEY_chapter_id="chapter_id";
	public static final String KEY_ROWID = "_id";
	public static final String KEY_verse_num = "verse_num";
	public static final String KEY_res1 = "res1";
	public static final String KEY_res2 = "res2";
	public static final String KEY_res3 = "res3";
	/**
	 * Same column as KEY_res1; in User it holds an integer, in Options text.
	 */
	public static final String KEY_res="res1";
	public static final String KEY_type="typeB";
	private static final String DATABASE_CREATE = "create table CalendarBible (_id integer primary key autoincrement, book_id integer, chapter_num integer, verse_num integer, verse text);";
	private static final String DATABASE_CREATE1 = "create table User (_id integer primary key autoincrement, kl integer, kniga_id integer, chapter_id integer, res1 integer, typeB text);";
	private static final String DATABASE_CREATE2 = "create table Options (ID integer primary key autoincrement, FontOption int, res1 text, res2 text, res3 text);";
	
	private final Context mCtx;
	
	private static final String DATABASE_NAME = "ScriptureDatabase";
	private static final String DATABASE_TABLE = "CalendarBible";
	private static final String DATABASE_TABLE1 = "User";
	private static final String DATABASE_TABLE2 = "Options";
	
	private static String DB_PATH = "";
	/**
	 * Raising this number makes the helper replace the local file with the asset copy, so rows
	 * written by createRead, createOption or the update methods since install are lost.
	 */
	private static final int DATABASE_VERSION = 11;
	private SQLiteDatabase mDb;
	private DatabaseHelper mDbHelper;
    
	//constructor
    public DBAdapter(Context ctx) {
        this.mCtx = ctx;
    }
    
    /**
     * Returns this so a caller can write new DBAdapter(ctx).open() and keep the adapter in one
     * expression.
     */
    public DBAdapter open() throws SQLException {
        mDbHelper = new DatabaseHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }
    
    /**
     * Must follow open(), since mDbHelper stays null until then.
     */
    public void close() {
        mDbHelper.close();
    }

    /**
     * Inserts one User row; returns the new _id, or -1 if SQLite rejects the insert.
     */
    public long createRead(int kl, int kniga, int chapter, int res, String typ) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_kl_id, kl);
        initialValues.put(KEY_kniga_id, kniga);
        initialValues.put(KEY_chapter_id, chapter);
        initialValues.put(KEY_res, res);
        initialValues.put(KEY_type, typ);

        return mDb.insert(DATABASE_TABLE1, null, initialValues);
    }
 
    public long createVerse(int bookid, int chap, int verseNum, String verse) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_book_id, bookid);
        initialValues.put(KEY_chapter_num, chap);
        initialValues.put(KEY_verse_num, verseNum);
        initialValues.put(KEY_verse, verse);
        
        return mDb.insert(DATABASE_TABLE, null, initialValues);
    }
 
    public long createOption(int FontOption, String res1, String res2, String res3) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_FontOption, FontOption);
        initialValues.put(KEY_res1, res1);
        initialValues.put(KEY_res2, res2);
        initialValues.put(KEY_res3, res3);

        return mDb.insert(DATABASE_TABLE2, null, initialValues);
    }  
    

    /**
     * Numeric ids are concatenated straight into the WHERE clause, e.g. BookId 3 gives
     * "book_id=3"; the distinct flag plus ordering by chapter_num yields each chapter of that book
     * once, ascending.
     */
    public Cursor GetDistinctChapters(long BookId) throws SQLException {

        Cursor mCursor = mDb.query(true, DATABASE_TABLE, new String[] {KEY_chapter_num}, KEY_book_id + "=" + BookId
                , null, null, null, KEY_chapter_num, null);
      if (mCursor != null) {
            mCursor.moveToFirst();
        }
    	return mCursor;
    	}
    
    /**
     * The limit "1" returns at most one _id, so getCount() of 1 means the chapter exists for that
     * book and 0 means it does not.
     */
    public Cursor CheckChap(long BookId,long Chapter) throws SQLException {

        Cursor mCursor = mDb.query(true, DATABASE_TABLE, new String[] {KEY_ROWID}, KEY_book_id + "=" + BookId +
        		" AND " + KEY_chapter_num + "=" + Chapter, null, null, null, null,"1");
 
      if (mCursor != null) {
            mCursor.moveToFirst();
        }
    	return mCursor;
    	}
    
    /**
     * Verses come back in verse_num order, the order they are meant to be read.
     */
    public Cursor fetchVerses(long BookId, long Chapter) throws SQLException {

        Cursor mCursor = mDb.query(true, DATABASE_TABLE, new String[] {KEY_ROWID, KEY_book_id, KEY_chapter_num, KEY_verse_num, KEY_verse},
        		KEY_book_id + "=" + BookId +" AND " + KEY_chapter_num + "=" + Chapter, null, null, null, KEY_verse_num,null);
      if (mCursor != null) {
            mCursor.moveToFirst();
        }
    	return mCursor;
    	}

    /**
     * Always reads the row with ID 1; if that row is absent the cursor is empty.
     */
    public Cursor fetchOption() throws SQLException {

        Cursor mCursor = mDb.query(true, DATABASE_TABLE2, new String[] {KEY_opt_id, KEY_FontOption, KEY_res1, KEY_res2, KEY_res3},
        		KEY_opt_id + "=1" , null, null, null, null,null);
      if (mCursor != null) {
            mCursor.moveToFirst();
        }
    	return mCursor;
    	}

    /**
     * Returns every User row sorted by kl ascending; because _id is unique, the distinct flag
     * removes no rows here.
     */
    public Cursor fetchData() throws SQLException {

        Cursor mCursor = mDb.query(true, DATABASE_TABLE1, new String[] {KEY_ROWID, KEY_kl_id, KEY_kniga_id, KEY_chapter_id},
        		null, null, null, null, KEY_kl_id,null);
      if (mCursor != null) {
            mCursor.moveToFirst();
        }
    	return mCursor;
    	}
    
    /**
     * Same rows and order as fetchData, plus the res1 and typeB columns; the trailing space in the
     * order clause has no effect.
     */
    public Cursor fetchData2() throws SQLException {

        Cursor mCursor = mDb.query(true, DATABASE_TABLE1, new String[] {KEY_ROWID, KEY_kl_id, KEY_kniga_id, KEY_chapter_id, KEY_res, KEY_type},
        		null, null, null, null, KEY_kl_id + " " , null);
      if (mCursor != null) {
            mCursor.moveToFirst();
        }
    	return mCursor;
    	}

    /**
     * typeB is bound as a query argument rather than concatenated; String.valueOf turns a null
     * into the text "null", which then matches only rows whose typeB is that text. Highest kl
     * comes first.
     */
    public Cursor fetchDataWithType(String typeB) throws SQLException {

        Cursor mCursor = mDb.query(true, DATABASE_TABLE1, new String[] {KEY_ROWID, KEY_kl_id, KEY_kniga_id, KEY_chapter_id, KEY_res, KEY_type},
        		KEY_type + "=?", new String[] {String.valueOf(typeB)}, null, null, KEY_kl_id + " DESC" , null);
      if (mCursor != null) {
            mCursor.moveToFirst();
        }
    	return mCursor;
    	}
    

    /**
     * Returns true when at least one row changed, false when no row has that _id.
     */
    public boolean updateRowDB(long rowId, int kniga, int chapter, int klid) {
        ContentValues args = new ContentValues();
        args.put(KEY_kl_id, klid);
        args.put(KEY_kniga_id, kniga);
        args.put(KEY_chapter_id, chapter);
 
        return mDb.update(DATABASE_TABLE1, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Changes only kl, leaving book and chapter as they were.
     */
    public boolean updateVals(long rowId, int val) {
        ContentValues args = new ContentValues();
        args.put(KEY_kl_id, val);
        return mDb.update(DATABASE_TABLE1, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Updates every User row whose typeB equals Type, not just one, and returns true if any
     * matched.
     */
    public boolean updateType(int kniga, int chapter, int klid, String Type) {
    	
        ContentValues args = new ContentValues();
        args.put(KEY_kl_id, klid);
        args.put(KEY_kniga_id, kniga);
        args.put(KEY_chapter_id, chapter);
        return mDb.update(DATABASE_TABLE1, args, KEY_type + "=?", new String[] {String.valueOf(Type)}) > 0;
    }
    
    /**
     * r is the Options ID; callers reading through fetchOption see the change only when r is 1.
     */
    public boolean updateOptions(int val, int r) {
        ContentValues args = new ContentValues();
        args.put(KEY_FontOption, val);
        return mDb.update(DATABASE_TABLE2, args,  KEY_opt_id + "=" + r, null) > 0;
    }
    
    private static class DatabaseHelper extends SQLiteAssetHelper {

    	DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            // replace the local copy with the bundled asset database on version change
            setForcedUpgrade(DATABASE_VERSION);

        }

        /**
         * Kept empty: with forced upgrade set, a version change is handled by copying the asset
         * database again.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        	
        }

    }
}

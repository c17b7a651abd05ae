/*
 * Wraps one SQLite table whose columns all hold text. Callers construct it, call open (which
 * returns the adapter for chaining), then insert or fetch, and call close when done. DataDbInsert
 * and fetchAll need open to have run first, because mDb is null until then.
 */
package com.tornebex.uvtester.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The saved readings: one row each, with its date, UV index, level and lamp. */
public class UVCheckerDBAdapter {
	private static final String DATABASE_NAME = "uvchecker.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE = "uv_data";
	public static final String KEY_DATE = "date";
	public static final String KEY_UV_INDEX = "uv_index";
	public static final String KEY_LEVEL = "level";
	public static final String KEY_LAMP = "lamp";

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// _id grows with each insert, which gives fetchAll an insertion order to sort by.
			db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_DATE + " TEXT, "
					+ KEY_UV_INDEX + " TEXT, " + KEY_LEVEL + " TEXT, " + KEY_LAMP + " TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private final DatabaseHelper mHelper;
	private SQLiteDatabase mDb;

	public UVCheckerDBAdapter(Context context) {
		mHelper = new DatabaseHelper(context);
	}

	public UVCheckerDBAdapter open() {
		// On first use this creates the database file and runs onCreate.
		mDb = mHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		mHelper.close();
	}

	public long DataDbInsert(String date, String uvIndex, String level, String lamp) {
		ContentValues values = new ContentValues();
		values.put(KEY_DATE, date);
		values.put(KEY_UV_INDEX, uvIndex);
		values.put(KEY_LEVEL, level);
		values.put(KEY_LAMP, lamp);
		// Returns the new row's id, or -1 when the insert fails.
		return mDb.insert(TABLE, null, values);
	}

	/** Every saved row, oldest first. */
	public Cursor fetchAll() {
		// Columns come in this order, which HistoryManager and the tests read by index. The caller
		// must close the cursor.
		return mDb.query(TABLE, new String[] {KEY_DATE, KEY_UV_INDEX, KEY_LEVEL, KEY_LAMP}, null, null, null, null, "_id");
	}
}

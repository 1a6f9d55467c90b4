/*
 * Wraps the app's SQLite dictionary, a copy of a bundled asset kept in the app's data directory,
 * and gives the activities queries over its single dic table plus updates of the favourite,
 * history and note columns. The constructor copies the asset when no copy exists or when the
 * copy's stored version is below DATABASE_VERSION. Each query and update method opens the file
 * into the shared database field, runs its statement and closes it before returning normally.
 * getUpdateRecords carries per-word user state out for a backup, and updateRecords and
 * updateRecordsDelete apply lists of UpdateRecord back onto rows by id.
 */
package com.eltefen.englishyoruba;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.example.item.UpdateRecord;
import com.example.util.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DatabaseHelper {
	public static final String COL_DIC_NOTE = "note";
	public static final String COL_DIC_NOTE_DATE = "note_date";
	/**
	 * Both are set by the constructor from the package name; databasePath is the file every query
	 * and update opens.
	 */
	public String databasePath = "", databaseFolderPath = "";
	private static final String TABLE_DIC = "dic";
	private static final String COL_DIC_ID = "id", COL_DIC_type = "dic_type",
			COL_DIC_word = "word", COL_DIC_mean = "mean",
			COL_DIC_fav = "fav", COL_DIC_his = "his",
			COL_DIC_sound = "sound";

	/**
	 * Page size for getAllDic; it is public and mutable, so changing it changes the size of every
	 * later page.
	 */
	public static int DATA_LIMIT = 1000;
	/**
	 * The constructor compares the copy's SQLite user version with this; raising it makes any
	 * installed copy with a lower version be overwritten by the asset, losing the favourites,
	 * history and notes stored in it.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * Name of the asset that deployDataBase copies; the copy is saved under a different file name
	 * in databasePath.
	 */
	public String DATABASE_NAME = "yoruba_dictionary.sqlite";

	/**
	 * Reassigned by each method on open and closed before it returns, so it does not hold an open
	 * connection between calls.
	 */
	public SQLiteDatabase database = null;
	Context mContext;
	public File databaseFile;

	/**
	 * Ensures a usable copy exists before any query runs; both copy failures below are only
	 * printed and not rethrown.
	 */
	public DatabaseHelper(Context context) {
		mContext = context;
		databasePath = "data/data/" + mContext.getPackageName()
				+ "/bibledic.sqlite";
		databaseFolderPath = "data/data/" + mContext.getPackageName() + "/";
		databaseFile = new File(databasePath);
		
		if (!databaseFile.exists()) {
			try {
				deployDataBase(DATABASE_NAME, databasePath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Opened only to read the user version, then closed before the version check decides
			// whether to redeploy.
			database = SQLiteDatabase.openDatabase(databasePath, null,SQLiteDatabase.OPEN_READWRITE);
			int db_version = database.getVersion();
			database.close();
			// redeploy the bundled database when the installed one is outdated
			if (db_version < DATABASE_VERSION) {
				try {

					deployDataBase(DATABASE_NAME, databasePath);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Streams the asset into sPath in 1 KB chunks, overwriting any file already there; read
	 * returns -1 at end of stream, which stops the loop.
	 */
	private void deployDataBase(String sDatabase, String sPath) throws IOException {
		InputStream stream = mContext.getAssets().open(sDatabase);
		OutputStream output = new FileOutputStream(sPath);
		byte[] bytes = new byte[1024];

		int size;
		while ((size = stream.read(bytes)) > 0) {
			output.write(bytes, 0, size);
		}

		output.flush();
		output.close();
		stream.close();
	}

	// Getting All Dictionary with like %
	public ArrayList<DicEntity> getAllDic(String search, int start_limit) {

		// Returns at most DATA_LIMIT entries in word order starting at row start_limit;
		// start_limit 2000 with the default limit gives rows 2001 to 3000. search must not be
		// null.
		ArrayList<DicEntity> entList = new ArrayList<DicEntity>();

		database = SQLiteDatabase.openDatabase(databasePath, null,
				SQLiteDatabase.OPEN_READWRITE);

		// put limit
		String[] selectionArgs = new String[] {String.valueOf(start_limit), String.valueOf(DATA_LIMIT) };
		// SQLite reads LIMIT a, b as offset a and row count b, so each page is DATA_LIMIT rows
		// from start_limit.
		String selectQuery = "select * from " + TABLE_DIC
				+ " ORDER BY word ASC LIMIT ?, ?;";
		// A non-empty search becomes a prefix match: "ab" binds as "ab%", placed before the two
		// limit values so the arguments line up with the placeholders.
		if (!search.equals("")) {
			selectQuery = "select * from " + TABLE_DIC + " WHERE " + COL_DIC_word
					+ " LIKE ? ORDER BY word ASC LIMIT ?, ?;";
			selectionArgs = new String[] {search + "%", String.valueOf(start_limit), String.valueOf(DATA_LIMIT) };
		}

		// An empty result returns the empty list after closing both the cursor and the database.
		Cursor c = database.rawQuery(selectQuery, selectionArgs);

		// looping through all rows and adding to list
		if (c == null || c.getCount() == 0) {
			c.close();
			database.close();
			return entList;
		}
		if (c.moveToFirst()) {
			do {
				DicEntity ent = new DicEntity();
				// The list queries copy the same seven columns into each entity; only getAllNote
				// also fills note and noteDate.
				ent.setId(c.getInt(c.getColumnIndexOrThrow(COL_DIC_ID)));
				ent.setWord(c.getString(c.getColumnIndexOrThrow(COL_DIC_word)));
				ent.setMean(c.getString(c.getColumnIndexOrThrow(COL_DIC_mean)));
				ent.setFav(c.getInt(c.getColumnIndexOrThrow(COL_DIC_fav)));
				ent.setHis(c.getInt(c.getColumnIndexOrThrow(COL_DIC_his)));
				ent.setSound(c.getString(c.getColumnIndexOrThrow(COL_DIC_sound)));
				ent.setDicType(c.getInt(c.getColumnIndexOrThrow(COL_DIC_type)));

				// adding to list
				entList.add(ent);
			} while (c.moveToNext());
		}
		c.close();
		database.close();

		// return entity list
		return entList;
	}

	// Getting dictionary entries by type
	public ArrayList<DicEntity> getDicByType(int dicType, String search) {
		// Returns every row of one dic_type in word order without paging; search is trimmed first,
		// so whitespace alone means no word filter.
		ArrayList<DicEntity> dicList = new ArrayList<DicEntity>();
		database = SQLiteDatabase.openDatabase(databasePath, null,
				SQLiteDatabase.OPEN_READWRITE);
		String selectQuery = "select * from " + TABLE_DIC + " WHERE "
				+ COL_DIC_type + "=?" + " ORDER BY word ASC;";
		String[] selectionArgs = new String[] { String.valueOf(dicType) };

		// search must not be null, because it is trimmed before the empty check.
		search = search.trim();
		if (!search.equals("")) {
			selectQuery = "select * from " + TABLE_DIC + " WHERE "
					+ COL_DIC_type + "=? AND " + COL_DIC_word
					+ " LIKE ? ORDER BY word ASC;";
			selectionArgs = new String[] { String.valueOf(dicType), search + "%" };
		}

		Cursor c = database.rawQuery(selectQuery, selectionArgs);

		if (c == null || c.getCount() == 0) {
			c.close();
			database.close();
			return dicList;
		}

		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			do {
				DicEntity entity = new DicEntity();
				entity.setId(c.getInt(c.getColumnIndexOrThrow(COL_DIC_ID)));
				entity.setWord(c.getString(c.getColumnIndexOrThrow(COL_DIC_word)));
				entity.setMean(c.getString(c.getColumnIndexOrThrow(COL_DIC_mean)));
				entity.setFav(c.getInt(c.getColumnIndexOrThrow(COL_DIC_fav)));
				entity.setHis(c.getInt(c.getColumnIndexOrThrow(COL_DIC_his)));
				entity.setSound(c.getString(c.getColumnIndexOrThrow(COL_DIC_sound)));
				entity.setDicType(c.getInt(c.getColumnIndexOrThrow(COL_DIC_type)));

				// adding to list
				dicList.add(entity);
			} while (c.moveToNext());
		}
		c.close();
		database.close();

		// return entity list
		return dicList;
	}

	/**
	 * Lists the rows whose fav is 1, in word order.
	 */
	public ArrayList<DicEntity> getAllFav() {
		ArrayList<DicEntity> entList = new ArrayList<DicEntity>();
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		String selectQuery = "select * from " + TABLE_DIC + " WHERE " + COL_DIC_fav + "=1 ORDER BY word ASC;";

		Cursor c = database.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (c == null || c.getCount() == 0) {
			c.close();
			database.close();
			return entList;
		}
		if (c.moveToFirst()) {
			do {
				DicEntity ent = new DicEntity();
				ent.setId(c.getInt(c.getColumnIndexOrThrow(COL_DIC_ID)));
				ent.setWord(c.getString(c.getColumnIndexOrThrow(COL_DIC_word)));
				ent.setMean(c.getString(c.getColumnIndexOrThrow(COL_DIC_mean)));
				ent.setFav(c.getInt(c.getColumnIndexOrThrow(COL_DIC_fav)));
				ent.setHis(c.getInt(c.getColumnIndexOrThrow(COL_DIC_his)));
				ent.setSound(c.getString(c.getColumnIndexOrThrow(COL_DIC_sound)));
				ent.setDicType(c.getInt(c.getColumnIndexOrThrow(COL_DIC_type)));

				// adding to list
				entList.add(ent);
			} while (c.moveToNext());
		}
		c.close();
		database.close();

		// return entity list
		return entList;
	}
	
	/**
	 * Lists the rows that carry a note, newest first by note_date; this is the only list query
	 * that fills the note fields.
	 */
	public ArrayList<DicEntity> getAllNote() {
		ArrayList<DicEntity> entList = new ArrayList<DicEntity>();
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		String selectQuery = "select * from " + TABLE_DIC + " WHERE " + COL_DIC_NOTE + " IS NOT NULL ORDER BY note_date DESC;";

		Cursor c = database.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (c == null || c.getCount() == 0) {
			c.close();
			database.close();
			return entList;
		}
		if (c.moveToFirst()) {
			do {
				DicEntity ent = new DicEntity();
				ent.setId(c.getInt(c.getColumnIndexOrThrow(COL_DIC_ID)));
				ent.setWord(c.getString(c.getColumnIndexOrThrow(COL_DIC_word)));
				ent.setMean(c.getString(c.getColumnIndexOrThrow(COL_DIC_mean)));
				ent.setFav(c.getInt(c.getColumnIndexOrThrow(COL_DIC_fav)));
				ent.setHis(c.getInt(c.getColumnIndexOrThrow(COL_DIC_his)));
				ent.setSound(c.getString(c.getColumnIndexOrThrow(COL_DIC_sound)));
				ent.setDicType(c.getInt(c.getColumnIndexOrThrow(COL_DIC_type)));
				ent.setNote(c.getString(c.getColumnIndexOrThrow(COL_DIC_NOTE)));
				ent.setNoteDate(c.getLong(c.getColumnIndexOrThrow(COL_DIC_NOTE_DATE)));

				entList.add(ent);
			} while (c.moveToNext());
		}
		c.close();
		database.close();

		return entList;
	}

	/**
	 * Lists the rows marked in history (his is 1), in word order rather than the order they were
	 * viewed.
	 */
	public ArrayList<DicEntity> getAllHistory() {
		ArrayList<DicEntity> entList = new ArrayList<DicEntity>();

		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		String selectQuery = "select * from " + TABLE_DIC + " WHERE " + COL_DIC_his + "=1 ORDER BY word ASC;";

		Cursor c = database.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (c == null || c.getCount() == 0) {
			c.close();
			database.close();
			return entList;
		}

		if (c.moveToFirst()) {
			do {
				DicEntity ent = new DicEntity();
				ent.setId(c.getInt(c.getColumnIndexOrThrow(COL_DIC_ID)));
				ent.setWord(c.getString(c.getColumnIndexOrThrow(COL_DIC_word)));
				ent.setMean(c.getString(c.getColumnIndexOrThrow(COL_DIC_mean)));
				ent.setFav(c.getInt(c.getColumnIndexOrThrow(COL_DIC_fav)));
				ent.setHis(c.getInt(c.getColumnIndexOrThrow(COL_DIC_his)));
				ent.setSound(c.getString(c.getColumnIndexOrThrow(COL_DIC_sound)));
				ent.setDicType(c.getInt(c.getColumnIndexOrThrow(COL_DIC_type)));

				// adding to list
				entList.add(ent);
			} while (c.moveToNext());
		}
		c.close();
		database.close();

		// return entity list
		return entList;
	}
	

	/**
	 * Returns the note of the row with this id, or null when no such row exists or its note is
	 * NULL; AddNoteActivity treats null as no note.
	 */
	public String getNote(int id){
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		Cursor cursor = null;
		try {
			String[] args = new String[] {id+""}; 
			cursor = database.rawQuery("SELECT * FROM " + TABLE_DIC + " WHERE " + COL_DIC_ID + " = ?", args);
			// Only the first row matters, because id selects a single row.
			if (!cursor.isClosed() && cursor.moveToFirst()) {
				int noteColumnIndex = cursor.getColumnIndexOrThrow(COL_DIC_NOTE);
				String note = cursor.getString(noteColumnIndex);
				cursor.close();
				database.close();
				return note;
			}
			cursor.close();
			database.close();
			return null;
		} catch (SQLException sqle) {
			// Closes the cursor before rethrowing, so the SQLException reaches the caller
			// unchanged.
			if (cursor != null) {
				cursor.close();
			}
			throw sqle;
		}
	}
	
	/**
	 * Overwrites any earlier note and stamps note_date with the current epoch milliseconds, which
	 * getAllNote sorts on; an id with no row updates nothing.
	 */
	public void addNote(long id, String note){
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		ContentValues values = new ContentValues();
		values.put(COL_DIC_NOTE, note);
		values.put(COL_DIC_NOTE_DATE, System.currentTimeMillis());
		String where = COL_DIC_ID + "=?";
		String[] whereArgs = new String[] {String.valueOf(id)};
		database.update(TABLE_DIC, values, where, whereArgs);
		database.close();
	}
	
	/**
	 * Clears only note and leaves note_date as it was; getAllNote and getUpdateRecords test note
	 * alone, so the old date no longer appears in either.
	 */
	public void removeNote(long id){
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		database.execSQL("UPDATE " + TABLE_DIC + " SET " + COL_DIC_NOTE + " = NULL WHERE " + COL_DIC_ID + " = " + id);
		database.close();
	}

	// insert to history
	public void addHistory(int id) {
		// Sets his to 1; repeated calls leave it at 1, so history keeps no count and no viewing
		// order.
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		ContentValues values = new ContentValues();
		values.put(COL_DIC_his, 1);
		String where = COL_DIC_ID + "=?";
		String[] whereArgs = new String[] {String.valueOf(id)};
		database.update(TABLE_DIC, values, where, whereArgs);
		database.close();
	}

	// insert to history
	public void addHistory(DicEntity entity) {
		addHistory(entity.getId());
	}

	// clear all history
	public void deleteAllHistory() {
		// The update has no where clause, so his becomes 0 on every row.
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		ContentValues values = new ContentValues();
		values.put(COL_DIC_his, 0);

		database.update(TABLE_DIC, values, null, null);
		database.close();
	}

	// set favourite value
	public void addFav(int favValue, int id) {
		// Writes favValue exactly as given, so this one call both marks (1) and unmarks (0) a
		// favourite; getAllFav lists only rows with 1. Note that the value comes before the id.
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		ContentValues values = new ContentValues();
		values.put(COL_DIC_fav, favValue);

		String where = COL_DIC_ID + "=?";
		String[] whereArgs = new String[] {String.valueOf(id)};
		database.update(TABLE_DIC, values, where, whereArgs);
		database.close();
	}

	// set favourite value
	public void addFav(DicEntity entity) {
		// Uses the entity's current fav, so the caller sets the wanted value on the entity before
		// calling.
		addFav(entity.getFav(), entity.getId());
	}

	// delete favourite
	public void deleteFav(int id) {
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		ContentValues values = new ContentValues();
		values.put(COL_DIC_fav, 0);

		String where = COL_DIC_ID + "=?";
		String[] whereArgs = new String[] {String.valueOf(id)};
		database.update(TABLE_DIC, values, where, whereArgs);
		database.close();
	}

	// Returns current date time
	private String getDateTime() {
		// Formats the current time in the device's default locale as year-month-day
		// hour:minute:second.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date date = new Date();
		return dateFormat.format(date);
	}

	// get 1 random word
	public void getWordOfDay() {
		// Picks one random row and stores its id, type, word, meaning and sound in the
		// MyApplication preferences instead of returning it; callers read the word of the day from
		// there.
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		Cursor cursor = database.rawQuery("SELECT * FROM "+TABLE_DIC+" ORDER BY RANDOM() LIMIT 1", null);
		// moving to first is much more efficient than using a loop (since
		// there's only one row)
		cursor.moveToFirst();

		MyApplication preferences = MyApplication.getAppInstance();
		// getColumnIndex returns -1 for a missing column, unlike getColumnIndexOrThrow in the list
		// queries.
		int idx = cursor.getColumnIndex(COL_DIC_ID);
		preferences.setWodId(cursor.getInt(idx));

		idx = cursor.getColumnIndex(COL_DIC_type);
		preferences.setWodDicType(cursor.getInt(idx));

		idx = cursor.getColumnIndex(COL_DIC_word);
		preferences.setWod(cursor.getString(idx));

		idx = cursor.getColumnIndex(COL_DIC_mean);
		preferences.setWodMean(cursor.getString(idx));

		idx = cursor.getColumnIndex(COL_DIC_sound);
		preferences.setWodSound(cursor.getString(idx));

		cursor.close();
		database.close();

	}
	
	/**
	 * Collects user state from every row that is a favourite, in history or carries a note. NULL
	 * columns become null fields, which BackupActivity and updateRecords skip, while a stored 0
	 * stays an explicit 0.
	 */
	public List<UpdateRecord> getUpdateRecords() {
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		Cursor cursor = database.rawQuery("SELECT * FROM dic WHERE fav=1 OR his=1 OR note IS NOT NULL", null);
		final List<UpdateRecord> updateList = new ArrayList<UpdateRecord>();
		cursor.moveToFirst();
		
		// On an empty result moveToFirst leaves the cursor past the end, so the loop runs zero
		// times and the list comes back empty.
		while (!cursor.isAfterLast()) {
			int idColumnIndex = cursor.getColumnIndex(COL_DIC_ID);
			int id = cursor.getInt(idColumnIndex);
			
			int favColumnIndex = cursor.getColumnIndex(COL_DIC_fav);
			Integer fav = cursor.isNull(favColumnIndex) ? null : cursor.getInt(favColumnIndex);
			
			int hisColumnIndex = cursor.getColumnIndex(COL_DIC_his);
			Integer his = cursor.isNull(hisColumnIndex) ? null : cursor.getInt(hisColumnIndex);
			
			int noteColumnIndex = cursor.getColumnIndex(COL_DIC_NOTE);
			String note = cursor.isNull(noteColumnIndex) ? null : cursor.getString(noteColumnIndex);
			
			int noteDateColumnIndex = cursor.getColumnIndex(COL_DIC_NOTE_DATE);
			Long noteDate = cursor.isNull(noteDateColumnIndex) ? null : cursor.getLong(noteDateColumnIndex);

			UpdateRecord record = new UpdateRecord(id, fav, his, note, noteDate);
			updateList.add(record);
			
			cursor.moveToNext();
		}
		
		if (cursor != null) {
			cursor.close();
		}
		database.close();

		return updateList;
	}
	
	/**
	 * Writes each record's non-null fields back to its row by id. For id 7, fav 1, his 0 and a
	 * note, the statement is "UPDATE dic SET fav=1, his=0, note=?,note_date=? WHERE id = 7", with
	 * the note and its date bound in that order.
	 */
	public void updateRecords(final List<UpdateRecord> records) {
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		
		for (UpdateRecord record : records) {
			String sql = "UPDATE " + TABLE_DIC + " SET ";
			List<String> validValues = new ArrayList<String>();
			List<Object> bindArgs = new ArrayList<Object>();
			if(record.getFavourite()!=null){
				validValues.add(COL_DIC_fav + "=" + record.getFavourite());
			}
			if (record.getHistory() != null) {
				validValues.add(COL_DIC_his + "=" + record.getHistory());
			}
			// The note entry puts two assignments into one list element, so three elements can set
			// four columns. The note and its date are bound, not inlined, so quotes in the note
			// text stay intact.
			if (record.getNote() != null) {
				validValues
						.add(COL_DIC_NOTE
								+ "=?,"
								+ COL_DIC_NOTE_DATE
								+ "=?");
				bindArgs.add(record.getNote());
				bindArgs.add(record.getNoteDate());

			}

			// Joins up to three assignment groups with commas; the bind arguments were appended in
			// the same order as their placeholders.
			switch (validValues.size()) {
			case 1:
				sql = "UPDATE " + TABLE_DIC + " SET " + validValues.get(0);
				break;
			case 2:
				sql = "UPDATE " + TABLE_DIC + " SET " + validValues.get(0)
						+ ", " + validValues.get(1);
				break;
			case 3:
				sql = "UPDATE " + TABLE_DIC + " SET " + validValues.get(0)
						+ ", " + validValues.get(1) + ", " + validValues.get(2);
				break;

			default:
				break;
			}
			database.execSQL(sql + " WHERE " + COL_DIC_ID + " = " + record.getId(), bindArgs.toArray());
		}
		database.close();
	}
	
	/**
	 * For each record, resets exactly the fields that are non-null in it: fav and his to 0, and
	 * note and note_date to NULL. The record's values matter only in being non-null.
	 */
	public void updateRecordsDelete(final List<UpdateRecord> records) {
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		
		for (final UpdateRecord record : records) {
			String sql = "UPDATE " + TABLE_DIC + " SET ";
			List<String> validValues = new ArrayList<String>();
			if (record.getFavourite() != null) {
				validValues.add(COL_DIC_fav + " = 0 ");
			}
			if (record.getHistory() != null) {
				validValues.add(COL_DIC_his + " = 0 ");
			}
			if (record.getNote() != null) {
				validValues.add("note = NULL, note_date = NULL ");
			}

			switch (validValues.size()) {
			case 1:
				sql = "UPDATE " + TABLE_DIC + " SET " + validValues.get(0);
				break;
			case 2:
				sql = "UPDATE " + TABLE_DIC + " SET " + validValues.get(0)
						+ ", " + validValues.get(1);
				break;
			case 3:
				sql = "UPDATE " + TABLE_DIC + " SET " + validValues.get(0)
						+ ", " + validValues.get(1) + ", " + validValues.get(2);
				break;

			default:
				break;
			}
			// No bind arguments are needed here because every assigned value is a literal.
			database.execSQL(sql + " WHERE " + COL_DIC_ID + " = " + record.getId());
		}
		database.close();
	}
}

package com.alterel.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

/**
 * A SQLiteDatabase whose calls do not throw on a database error: a failed query gives null, a
 * failed insert -1, a failed update or delete 0.
 */
public class SafeDatabase {

	private final SQLiteDatabase db;

	SafeDatabase(SQLiteDatabase db) {
		this.db = db;
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		try {
			return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
		} catch (SQLiteException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The new row id, as an int. */
	public int insert(String table, ContentValues values) {
		return (int) insert(table, null, values);
	}

	public long insert(String table, String nullColumnHack, ContentValues values) {
		try {
			return db.insert(table, nullColumnHack, values);
		} catch (SQLiteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		try {
			return db.update(table, values, whereClause, whereArgs);
		} catch (SQLiteException e) {
			e.printStackTrace();
			return 0;
		}
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		try {
			return db.delete(table, whereClause, whereArgs);
		} catch (SQLiteException e) {
			e.printStackTrace();
			return 0;
		}
	}
}

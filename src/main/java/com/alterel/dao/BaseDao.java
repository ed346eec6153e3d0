package com.alterel.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of a DAO that keeps one table in the common database: the table is created (onCreate) the
 * first time the database is asked for, and rows are turned into models by fromCursor.
 */
public abstract class BaseDao {

	protected final Context context;
	protected final String tableName;
	private SafeDatabase database = null;

	protected BaseDao(Context context, String tableName) {
		this.context = context;
		this.tableName = tableName;
	}

	public abstract void onCreate(SQLiteDatabase db);

	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	/** The model of the cursor's current row. */
	protected abstract Object fromCursor(Cursor cursor);

	protected abstract List<?> queryList(String tableName, String orderBy, String... columns);

	/** Null when the database cannot be opened. */
	protected synchronized SafeDatabase getDatabase() {
		if (database == null) {
			try {
				SQLiteDatabase db = DaoDatabaseFactory.openDatabase(context);
				onCreate(db);
				database = new SafeDatabase(db);
			} catch (SQLiteException e) {
				logException(e);
			}
		}
		return database;
	}

	/** The models of every row, read from the first; the cursor is left open. */
	@SuppressWarnings({"rawtypes", "unchecked"})
	protected List fromCursorList(Cursor cursor) {
		List list = new ArrayList();
		if (cursor.moveToFirst()) {
			do {
				Object model = fromCursor(cursor);
				if (model != null) {
					list.add(model);
				}
			} while (cursor.moveToNext());
		}
		return list;
	}

	protected void logException(Exception e) {
		Log.w("dao", tableName + ": " + e);
	}
}

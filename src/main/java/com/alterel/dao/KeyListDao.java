package com.alterel.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alterel.func.process.ProcessModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the white lists: a table of names (a package name or a path), each with a title and a
 * flag.
 */
abstract class KeyListDao extends BaseDao {

	static final String COL_NAME = "name";
	static final String COL_TITLE = "title";
	static final String COL_FLAG = "flag";

	KeyListDao(Context context, String tableName) {
		super(context, tableName);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (" + COL_NAME
				+ " TEXT PRIMARY KEY, " + COL_TITLE + " TEXT, " + COL_FLAG + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	@Override
	protected Object fromCursor(Cursor cursor) {
		ProcessModel model = new ProcessModel();
		model.setPackageName(cursor.getString(0));
		model.setTitle(cursor.getString(1));
		model.setFlag(cursor.getInt(2));
		return model;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected List<ProcessModel> queryList(String table, String orderBy, String... columns) {
		SafeDatabase db = getDatabase();
		List<ProcessModel> list = new ArrayList<ProcessModel>();
		Cursor cursor = db == null ? null : db.query(table, columns, null, null, null, null, orderBy);
		if (cursor != null) {
			try {
				list = fromCursorList(cursor);
			} finally {
				cursor.close();
			}
		}
		return list;
	}

	public int getCount() {
		SafeDatabase db = getDatabase();
		Cursor cursor = db == null ? null : db.query(tableName, new String[] {COL_NAME}, null, null, null, null, null);
		if (cursor == null) {
			return 0;
		}
		try {
			return cursor.getCount();
		} finally {
			cursor.close();
		}
	}

	public boolean contains(String name) {
		return getFlag(name) >= 0;
	}

	/** The stored flag, or -1 when the name is not on the list. */
	public int getFlag(String name) {
		SafeDatabase db = getDatabase();
		Cursor cursor = db == null || name == null ? null : db.query(tableName, new String[] {COL_FLAG},
				COL_NAME + "=?", new String[] {name}, null, null, null);
		if (cursor == null) {
			return -1;
		}
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : -1;
		} finally {
			cursor.close();
		}
	}

	public boolean save(String name, String title, int flag) {
		SafeDatabase db = getDatabase();
		if (db == null || name == null) {
			return false;
		}
		ContentValues values = new ContentValues();
		values.put(COL_TITLE, title);
		values.put(COL_FLAG, flag);
		if (db.update(tableName, values, COL_NAME + "=?", new String[] {name}) > 0) {
			return true;
		}
		values.put(COL_NAME, name);
		return db.insert(tableName, values) != -1;
	}

	public boolean add(ProcessModel process) {
		return save(process.getPackageName(), process.getTitle(), AppFlagDao.normalizeFlag(process.getFlag()));
	}

	public boolean remove(String name) {
		SafeDatabase db = getDatabase();
		return db != null && name != null && db.delete(tableName, COL_NAME + "=?", new String[] {name}) > 0;
	}

	public void clear() {
		SafeDatabase db = getDatabase();
		if (db != null) {
			db.delete(tableName, null, null);
		}
	}

	public List<ProcessModel> getAll() {
		return queryList(tableName, COL_TITLE, COL_NAME, COL_TITLE, COL_FLAG);
	}
}

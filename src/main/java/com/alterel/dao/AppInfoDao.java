package com.alterel.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alterel.model.AppInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The recorded use of each app (last open time, open count, total open time), one row a package
 * in the app_info table of app_info.db.
 */
public class AppInfoDao extends SQLiteOpenHelper {

	private static final String TABLE = "app_info";
	private static final String[] COLUMNS = {"pkgname", "lastopen", "opencount", "opentime"};

	private static AppInfoDao instance = null;

	private AppInfoDao(Context context) {
		super(context, "app_info.db", null, 1);
	}

	public static synchronized AppInfoDao getInstance(Context context) {
		if (instance == null) {
			instance = new AppInfoDao(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS app_info (pkgname TEXT PRIMARY KEY, lastopen INTEGER, "
				+ "opencount INTEGER, opentime INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	/** Stores the record, replacing the package's earlier one. */
	public synchronized boolean save(AppInfo info) {
		ContentValues values = new ContentValues();
		values.put("pkgname", info.getPackageName());
		values.put("lastopen", info.getLastOpenTime());
		values.put("opencount", info.getTotalOpenCount());
		values.put("opentime", info.getTotalOpenTime());
		return getWritableDatabase().insertWithOnConflict(TABLE, null, values,
				SQLiteDatabase.CONFLICT_REPLACE) != -1;
	}

	/** Every record by package name, the most recently opened first. */
	public synchronized Map<String, AppInfo> getAll() {
		Map<String, AppInfo> map = new LinkedHashMap<String, AppInfo>();
		for (AppInfo info : query(null, null, null)) {
			map.put(info.getPackageName(), info);
		}
		return map;
	}

	public synchronized AppInfo getByPackage(String packageName) {
		if (packageName == null) {
			return null;
		}
		List<AppInfo> list = query("pkgname=?", new String[] {packageName}, null);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Apps opened after since (ms), most recent first; at most limit of them when limit > 0. */
	public synchronized List<AppInfo> getSince(long since, int limit) {
		return query("lastopen>?", new String[] {Long.toString(since)},
				limit > 0 ? Integer.toString(limit) : null);
	}

	private List<AppInfo> query(String selection, String[] args, String limit) {
		List<AppInfo> list = new ArrayList<AppInfo>();
		Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, selection, args, null, null,
				"lastopen DESC", limit);
		try {
			while (cursor.moveToNext()) {
				list.add(new AppInfo(cursor.getString(0), cursor.getLong(1), cursor.getInt(2),
						cursor.getLong(3)));
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}

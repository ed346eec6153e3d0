package com.alterel.boost.powerengine.process.clond;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The local cache of process cloud answers, one database per name (the provider URI that serves
 * it): writeCache records that the answer kept under a key was written back, with the time.
 */
public class ProcCloudCacheDB extends SQLiteOpenHelper {

	private static final Map<String, ProcCloudCacheDB> instances = new HashMap<String, ProcCloudCacheDB>();

	private ProcCloudCacheDB(Context context, String name) {
		super(context, "proc_cloud_cache_" + Integer.toHexString(name.hashCode()) + ".db", null, 1);
	}

	public static synchronized ProcCloudCacheDB getInstance(Context context, String name) {
		ProcCloudCacheDB db = instances.get(name);
		if (db == null) {
			db = new ProcCloudCacheDB(context.getApplicationContext(), name);
			instances.put(name, db);
		}
		return db;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS cache (key TEXT PRIMARY KEY, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	public SQLiteDatabase getDatabase() {
		return getWritableDatabase();
	}

	public void writeCache(String key) {
		ContentValues values = new ContentValues();
		values.put("key", key);
		values.put("time", System.currentTimeMillis());
		getDatabase().insertWithOnConflict("cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}

package com.alterel.func.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvatra.security.MoSecurityApplication;

/**
 * The database of the disk-usage cache, which the database provider serves under "diskcache";
 * its users create the tables they need.
 */
public class DiskCache extends SQLiteOpenHelper {

	private static DiskCache instance = null;

	private DiskCache(Context context) {
		super(context, "diskcache.db", null, 1);
	}

	public static synchronized DiskCache getInstance() {
		if (instance == null) {
			instance = new DiskCache(MoSecurityApplication.getInstance().getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public SQLiteDatabase getDatabase() {
		return getWritableDatabase();
	}
}

package com.alterel.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's common database, which holds the tables of the DAOs; one open connection per
 * application context. Each DAO creates its own table (BaseDao).
 */
public class DaoDatabaseFactory {

	static final String DB_NAME = "common.db";
	static final int DB_VERSION = 1;

	private static SQLiteOpenHelper helper = null;
	private static Context helperContext = null;

	/** One helper for the application context it was opened with. */
	public static synchronized SQLiteDatabase openDatabase(Context context) {
		Context appContext = context.getApplicationContext();
		if (helper == null || helperContext != appContext) {
			helperContext = appContext;
			helper = new SQLiteOpenHelper(appContext, DB_NAME, null, DB_VERSION) {
				@Override
				public void onCreate(SQLiteDatabase db) {
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
		return helper.getWritableDatabase();
	}
}

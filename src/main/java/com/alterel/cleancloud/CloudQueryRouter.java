package com.alterel.cleancloud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.List;

/**
 * Answers the database provider's calls on content://AUTHORITY/cleancloud/TABLE from the clean
 * cloud's local result cache, so that every process reads the cloud results that the service
 * process stored; calls on other paths are left to the provider.
 */
public class CloudQueryRouter extends SQLiteOpenHelper {

	static final String PATH = "cleancloud";
	static final String DB_NAME = "cleancloud_cache.db";

	final Context context;

	CloudQueryRouter(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS cache (key TEXT PRIMARY KEY, value TEXT, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** The table the uri names, or null when the uri is not a cloud one. */
	private static String tableOf(Uri uri) {
		List<String> segments = uri.getPathSegments();
		if (segments.size() == 2 && PATH.equals(segments.get(0))) {
			return segments.get(1);
		}
		return null;
	}

	public CloudQueryResult query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		String table = tableOf(uri);
		if (table == null) {
			return null;
		}
		Cursor cursor = getReadableDatabase().query(table, projection, selection, selectionArgs,
				null, null, sortOrder);
		return new CloudQueryResult(true, cursor);
	}

	public CloudTypeResult getType(Uri uri) {
		String table = tableOf(uri);
		if (table == null) {
			return null;
		}
		return new CloudTypeResult(true, "vnd.android.cursor.dir/" + PATH + "." + table);
	}

	public CloudInsertResult insert(Uri uri, ContentValues values) {
		String table = tableOf(uri);
		if (table == null) {
			return null;
		}
		long row = getWritableDatabase().insertWithOnConflict(table, null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
		return new CloudInsertResult(true, row < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(row)));
	}

	public CloudUpdateResult update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		String table = tableOf(uri);
		if (table == null) {
			return null;
		}
		return new CloudUpdateResult(true, getWritableDatabase().update(table, values, selection,
				selectionArgs));
	}

	public CloudDeleteResult delete(Uri uri, String selection, String[] selectionArgs) {
		String table = tableOf(uri);
		if (table == null) {
			return null;
		}
		return new CloudDeleteResult(true, getWritableDatabase().delete(table, selection,
				selectionArgs));
	}

	public CloudBulkResult bulkInsert(Uri uri, ContentValues[] valuesArray) {
		String table = tableOf(uri);
		if (table == null) {
			return null;
		}
		SQLiteDatabase db = getWritableDatabase();
		int count = 0;
		db.beginTransaction();
		try {
			for (ContentValues values : valuesArray) {
				if (db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE) >= 0) {
					count++;
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return new CloudBulkResult(true, count);
	}
}

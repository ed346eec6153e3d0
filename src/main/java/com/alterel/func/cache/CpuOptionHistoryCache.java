package com.alterel.func.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.alterel.func.process.CpuOptionRecord;
import com.ixvatra.security.MoSecurityApplication;

/**
 * Keeps, in its own database, what the user did with each app caught using too much CPU and when,
 * so the abnormal detection can tell how often an app was handled. The database is also served by
 * DatebaseProvider under "cpuoptcache".
 */
public class CpuOptionHistoryCache {
	private static final String TABLE = "cpu_option";

	private static CpuOptionHistoryCache instance;

	private final Context context;
	private final SQLiteOpenHelper helper;

	private CpuOptionHistoryCache(Context context) {
		this.context = context;
		helper = new SQLiteOpenHelper(context, "cpu_option_history.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ "pkgname TEXT, behavior INTEGER, cpu INTEGER, time INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				onCreate(db);
			}
		};
	}

	/**
	 * Bound to the running application; a new application gets its own database.
	 */
	public static synchronized CpuOptionHistoryCache getInstance() {
		Context app = MoSecurityApplication.getInstance();
		if (instance == null || instance.context != app) {
			instance = new CpuOptionHistoryCache(app);
		}
		return instance;
	}

	public SQLiteDatabase getDatabase() {
		return helper.getWritableDatabase();
	}

	/**
	 * A record without a package is not kept.
	 */
	public void add(CpuOptionRecord record) {
		if (record == null || TextUtils.isEmpty(record.getPkgName())) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("pkgname", record.getPkgName());
		values.put("behavior", record.getBehavior());
		values.put("cpu", record.getCpuUsage());
		values.put("time", record.getTime());
		getDatabase().insert(TABLE, null, values);
	}

	public int getCount(String pkgName) {
		return count("pkgname=?", new String[] { String.valueOf(pkgName) });
	}

	/**
	 * Records of pkgName made from since to now, both included.
	 */
	public int getCountInRange(String pkgName, long since, long now) {
		return count("pkgname=? AND time>=? AND time<=?",
				new String[] { String.valueOf(pkgName), String.valueOf(since), String.valueOf(now) });
	}

	public void removePackage(String pkgName) {
		getDatabase().delete(TABLE, "pkgname=?", new String[] { String.valueOf(pkgName) });
	}

	private int count(String selection, String[] args) {
		Cursor cursor = null;
		try {
			cursor = getDatabase().query(TABLE, new String[] { "COUNT(*)" }, selection, args, null, null, null);
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}

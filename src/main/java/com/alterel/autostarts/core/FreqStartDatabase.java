package com.alterel.autostarts.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvatra.security.MoSecurityApplication;

/**
 * Records of apps that start again and again in the background (package, start time), which the
 * database provider serves under "freqstart". Only the records inside the ranking window are
 * kept.
 */
public class FreqStartDatabase extends SQLiteOpenHelper {

	static final String TABLE = "freqstart";

	private static FreqStartDatabase instance = null;

	/** Window of the ranking in milliseconds; older records are dropped. Default one week. */
	private long rankingWindow = 7L * 24 * 60 * 60 * 1000;

	private FreqStartDatabase(Context context) {
		super(context, "freqstart.db", null, 1);
	}

	public static synchronized FreqStartDatabase getInstance() {
		if (instance == null) {
			instance = new FreqStartDatabase(MoSecurityApplication.getInstance().getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, pkgname TEXT, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	public SQLiteDatabase getDatabase() {
		return getWritableDatabase();
	}

	/** Sets the window and drops the records that fell out of it. */
	public synchronized void setRankingWindow(long windowMs) {
		rankingWindow = windowMs;
		long oldest = System.currentTimeMillis() - rankingWindow;
		getDatabase().delete(TABLE, "time<?", new String[] {String.valueOf(oldest)});
	}
}

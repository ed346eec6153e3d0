package com.alterel.autostarts.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.List;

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

	/** Start counts per package over the last periodMs, or null when the database can't be read. */
	public List<FreqStartRecord> queryFreqStarts(long periodMs) {
		long since = System.currentTimeMillis() - periodMs;
		try (Cursor c = getDatabase().rawQuery("SELECT pkgname, COUNT(*) FROM " + TABLE
				+ " WHERE time>=? GROUP BY pkgname", new String[] {String.valueOf(since)})) {
			List<FreqStartRecord> records = new ArrayList<FreqStartRecord>();
			while (c.moveToNext()) {
				FreqStartRecord record = new FreqStartRecord();
				record.pkgName = c.getString(0);
				record.startCount = c.getInt(1);
				records.add(record);
			}
			return records;
		} catch (RuntimeException e) {
			return null;
		}
	}
}

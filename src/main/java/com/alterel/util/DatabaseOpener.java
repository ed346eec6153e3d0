/*
 * Opens a SQLite database by path, first read-only without localized collators. If that open
 * throws SQLException, it sets the app setting that a full database update is needed and retries
 * read-write. It returns null when the retry also fails.
 */
package com.alterel.util;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.alterel.prefs.AppSettings;
import com.ixvatra.security.MoSecurityApplication;

public class DatabaseOpener {

	public static SQLiteDatabase openDatabase(String dbPath) {
		SQLiteDatabase db = null;
		try {
			db = SQLiteDatabase.openDatabase(dbPath, null,
					SQLiteDatabase.OPEN_READONLY
							| SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} catch (SQLException sqlException) {
		} catch (Exception e) {
			// Any non-SQL failure on the first attempt returns null at once, skipping both the
			// flag and the read-write retry.
			return null;
		}

		if (null == db) {
			// Read-only open failed: flag a full update, then retry read-write.
			try {
				final Context ctx = MoSecurityApplication.getInstance()
						.getApplicationContext();
				final AppSettings settings = AppSettings.getInstance(ctx);

				// The flag is set before the retry, so it stays set even when the read-write open
				// succeeds.
				settings.setDbUpdateNeedFullString(true);

				db = SQLiteDatabase.openDatabase(dbPath, null,
						SQLiteDatabase.OPEN_READWRITE);
			} catch (SQLException sqlException) {
				db = null;
			} catch (Exception e) {
				db = null;
			}
		}
		return db;
	}
}

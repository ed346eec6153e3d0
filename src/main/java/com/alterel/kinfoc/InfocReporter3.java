package com.alterel.kinfoc;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixvatra.security.MoSecurityApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes report lines ("key=value&...") for a named table and keeps them on this device: each is
 * appended to files/infoc/reports.log as "table<TAB>time<TAB>data". Nothing is sent anywhere. The
 * log is started afresh once it passes 256 KB.
 */
public class InfocReporter3 {

	private static final String TAG = "infoc";
	private static final long MAX_LOG_SIZE = 256 * 1024;

	private static InfocReporter3 instance = null;

	public static synchronized InfocReporter3 getInstance() {
		if (instance == null) {
			instance = new InfocReporter3();
		}
		return instance;
	}

	public void report(String table, String data) {
		reportData(table, data);
	}

	/**
	 * An empty table name is dropped, and so is every report while the user does not allow them;
	 * a null data string is kept as empty.
	 */
	public synchronized void reportData(String table, String data) {
		if (TextUtils.isEmpty(table) || !InfocReporter2.isReportAllowed()) {
			return;
		}
		String line = table + "\t" + System.currentTimeMillis() + "\t" + (data == null ? "" : data) + "\n";
		Log.d(TAG, line.trim());
		File log = getLogFile();
		if (log == null) {
			return;
		}
		FileOutputStream out = null;
		try {
			boolean append = log.length() < MAX_LOG_SIZE;
			out = new FileOutputStream(log, append);
			out.write(line.getBytes("UTF-8"));
		} catch (IOException e) {
			Log.w(TAG, "report not stored", e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * files/infoc/reports.log, or null before the application exists.
	 */
	static File getLogFile() {
		Context context = MoSecurityApplication.getInstance();
		if (context == null) {
			return null;
		}
		File dir = new File(context.getFilesDir(), "infoc");
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		return new File(dir, "reports.log");
	}
}

package com.alterel.kinfoc;

import android.content.Context;

import com.alterel.prefs.AppSettings;

/**
 * Plans the "active" report of the service: one a day. schedule records that a report is made
 * now and tells the callback when the next one is due.
 */
public class ActiveReportScheduler {

	static final long INTERVAL_MS = 24L * 60 * 60 * 1000;
	private static final String KEY_LAST = "active_report_time";

	private static ActiveReportScheduler instance = null;

	public static synchronized ActiveReportScheduler getInstance() {
		if (instance == null) {
			instance = new ActiveReportScheduler();
		}
		return instance;
	}

	public void schedule(Context context, NextReportCallback callback) {
		AppSettings.getInstance(context).putLong(KEY_LAST, System.currentTimeMillis());
		if (callback != null) {
			callback.onNextReport(INTERVAL_MS);
		}
	}
}

/*
 * Background job made by reportResults: sends each queued StopResult as one query-style record to
 * InfocReporter3, then stores the current time and the batch number in AppSettings, which
 * beginStop reads to apply the daily limit.
 */
package com.alterel.acc.service;

import com.alterel.kinfoc.InfocReporter3;
import com.alterel.prefs.AppSettings;
import com.ixvatra.security.MoSecurityApplication;

import java.util.Iterator;
import java.util.List;

class ReportTask implements Runnable {

	final AccessibilityKillService service;

	/**
	 * Holds StopResult items; it is the copy made in reportResults, so reset clearing the original
	 * does not affect it.
	 */
	final List results;

	final int batchId;

	ReportTask(AccessibilityKillService service, List results, int batchId) {
		this.service = service;
		this.results = results;
		this.batchId = batchId;
	}

	@Override
	public void run() {
		for (Iterator iterator = results.iterator(); iterator.hasNext();) {
			StopResult sr = (StopResult) iterator.next();
			StringBuilder sb = new StringBuilder();
			sb.append("pkgname=").append(sr.pkgName);
			sb.append("&success=").append(sr.success);
			sb.append("&opstep=").append(sr.opStep);
			sb.append("&settingpage=").append(sr.settingPage);
			sb.append("&settingbtn=").append(sr.settingBtn);
			sb.append("&alertpage=").append(sr.alertPage);
			sb.append("&alertpagebtn=").append(sr.alertBtn);
			InfocReporter3.getInstance().reportData("cmlite_standby_accmonitor", sb.toString());
		}
		// The time and count are saved after all records are sent; beginStop treats a count of 2
		// within 24 hours of this time as the daily limit.
		AppSettings.getInstance(MoSecurityApplication.getInstance())
				.setLastAccStopReportTime(System.currentTimeMillis());
		AppSettings.getInstance(MoSecurityApplication.getInstance())
				.setAccReportCountOneDay(batchId);
	}
}

/*
 * Reports one cloud query outcome as a key=value string under the cmlite_standby_query event. It
 * then adds the query time, error code and retry count to an optional ScanStats. Errors are sent
 * to ErrorReporter, after which a standby error report is scheduled.
 */
package com.alterel.boost.powerengine.scanning;

import android.util.Log;

import com.alterel.boost.powerengine.process.clond.ProcCloudDefine;
import com.alterel.boost.standby.StandbyReporter;
import com.alterel.kinfoc.InfocReporter3;
import com.ixvatra.security.ErrorReporter;

public class ScanReportListener implements ScanReporter {
	private ScanStats stats = null;
	private int scanType = -1;
	
	public ScanReportListener(ScanStats stats, int type) {
		this.stats = stats;
		scanType = type;
	}
	
	/*
	 * 上报扫描结果，包括扫描失败的原因等信息。
	 */
	@Override
	public void reportScanResult(int errcode, int count, long querytime, int retry, int qtype) {
		// Negative retries become 0. retryFlag puts the retry count in the tens place and qtype+2
		// (floored at 0) in the units place; for example, retry 1 and qtype 0 give 12.
		retry = retry < 0 ? 0 : retry;
		int scantype = 2;
		int retryFlag = retry * 10 + ((qtype + 2) >= 0 ? (qtype + 2) : 0);
		StringBuilder builder = new StringBuilder();
		builder.append("errcode=" + errcode);
		builder.append("&appcount=" + count);
		builder.append("&querytime=" + querytime);
		builder.append("&totaltime=" + -1);
		// querytype is the constructor's type plus one, so the default of -1 would report 0.
		builder.append("&querytype=" + (scanType + 1));
		// scantype is fixed at 2, which sets these reports apart from ScanTask's summary, which
		// uses 1.
		builder.append("&scantype=" + scantype);
		builder.append("&retryflag=" + retryFlag);
		if ( ProcCloudDefine.DEBUG ) 
			Log.d("cm_power_cloud", "report:" + builder.toString());
		InfocReporter3.getInstance().report("cmlite_standby_query", builder.toString());
		if (stats != null) {
			stats.accumulate(querytime, errcode, retry);
		}
	}

	/**
	 * 捕获异常，report信息
	 */
	@Override
	public void reportError(Exception e) {
		if (e != null) {
			ErrorReporter.getInstance().reportException(e, false);
		}
		StandbyReporter reporter = new StandbyReporter();
		// The standby error report is scheduled even when e is null.
		reporter.scheduleErrorReport(1, 3);
	}

}

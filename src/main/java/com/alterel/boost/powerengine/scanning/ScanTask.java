/*
 * Runs one power scan. It builds a ProcessScanResult from the CleanOptions and wires a cloud
 * listener and a local listener that share one process map. It then starts a ScanExecutor over a
 * one-job ScanSession and reports a summary with the elapsed time and the map size. scanMode,
 * scanParams and listener are package-visible, and both listeners read them.
 */
package com.alterel.boost.powerengine.scanning;

import android.content.Context;
import android.os.SystemClock;

import com.alterel.boost.boostengine.process.CleanOptions;
import com.alterel.boost.boostengine.scan.ScanListener;
import com.alterel.boost.powerengine.engine.CloudScanCallback;
import com.alterel.boost.powerengine.engine.LocalScanCallback;
import com.alterel.boost.powerengine.engine.ScanExecutor;
import com.alterel.boost.powerengine.engine.ScanSession;
import com.alterel.boost.powerengine.process.ProcessScanResult;
import com.alterel.func.process.ProcessModel;
import com.alterel.kinfoc.InfocReporter3;

import java.util.HashMap;

public class ScanTask {
	int scanMode = 0;
	private Context context = null;

	CleanOptions scanParams = null;
	ScanListener listener = null;

	public  ScanTask(int scanMode, Context ctx, CleanOptions params, ScanListener listener) {
		this.scanMode = scanMode;
		context = ctx;
		scanParams = params;
		this.listener = listener;
	}

	public boolean runScan() {
		//扫描开始，获取当前系统时间，用于统计时间间隔
		long startTime = SystemClock.elapsedRealtime();

		if (scanParams == null) {
			return false;
		}

		ScanStats scanStats = new ScanStats();
		// scanStats is handed to the mapper, and reportScan later reads its error code, query time
		// and retries.
		ProcessScanResult scanJob = ProcessModelMapper.createProcessFromItem(scanParams,scanMode, scanStats);
		if (scanJob == null) {
			return false;
		}

		// 本地与云端扫描结果合并到此进程表
		HashMap<String, ProcessModel> group = new HashMap<String, ProcessModel>();

		// The cloud listener is attached to the job before the session is built, so it is in place
		// when the executor starts.
		scanJob.cloudScanCallback = createCloudListener(group);

		ScanSession session = new ScanSession();
		session.mode = scanParams.mode;
		// The session holds only this one job, keyed by scanParams.mode.
		session.scanResults.put(session.mode, scanJob);

		ScanExecutor executor = new ScanExecutor(context, session);
		executor.setLocalScanCallback(createLocalListener(group, scanParams.enabled));
		executor.start();

		// The map size is read right after start(). It counts the executor's results only if
		// start() finishes the scan before it returns.
		int processCount = group.size();
		// scanParams.defaultPowerLevel is reported as the query type, plus one.
		reportScan(SystemClock.elapsedRealtime() - startTime, processCount, scanStats, scanParams.defaultPowerLevel);
		
		return true;
	}

	private void reportScan(long totaltime, int itemcount, ScanStats scanStats, int typeCloud) {
		int errcode = scanStats == null ? -1 : scanStats.getErrorCode();
		long querytime = scanStats == null ? -1 : scanStats.getQueryTime();
		// Retries are multiplied by 10, the same tens place ScanReportListener uses. With no
		// stats, errcode and querytime become -1 and retry becomes 0.
		int retry = scanStats == null ? 0 : scanStats.getRetryCount() * 10;
		retry = retry >= 0 ? retry : 0;

		StringBuilder builder = new StringBuilder();
		builder.append("errcode=");
		builder.append(errcode);
		builder.append("&appcount=");
		builder.append(itemcount);
		builder.append("&querytime=");
		builder.append(querytime);
		builder.append("&totaltime=");
		builder.append(totaltime);
		// 查询种类
		builder.append("&querytype=");
		builder.append((typeCloud + 1));
		// 扫描类型
		builder.append("&scantype=");
		builder.append(1);
		builder.append("&retryflag=");
		builder.append(retry);

		InfocReporter3.getInstance().report("cmlite_standby_query", builder.toString());
	}

	private LocalScanCallback createLocalListener(HashMap<String, ProcessModel> group, boolean hasDisplayNotify) {
		// runScan always passes a new map, so a listener is always built here. hasDisplayNotify
		// becomes LocalScanListener's reportResult.
		return group == null ? null : new LocalScanListener(this, group, hasDisplayNotify);
	}

	private CloudScanCallback createCloudListener(HashMap<String, ProcessModel> group) {
		return group == null ? null : new CloudScanListener(this, group);
	}
}

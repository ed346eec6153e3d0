/*
 * Drives a process clean in two asynchronous stages. First, clean() starts a scan engine whose
 * ProcessScanCallback collects the checked processes. Then measureMemory() starts a clean runner
 * whose MemoryMeasureCallback turns the freed memory into a result model for the registered
 * callback. The model, the counters and the memory readings are package-visible so those callbacks
 * can fill them in. The last clean time read from settings limits how often clean() may proceed.
 */
package com.alterel.func.process;

import android.content.Context;

import com.alterel.boost.boostengine.clean.CleanTaskConfig;
import com.alterel.boost.boostengine.clean.CleanTaskRunner;
import com.alterel.boost.boostengine.process.CleanOptions;
import com.alterel.boost.boostengine.scan.ScanEngine;
import com.alterel.boost.boostengine.scan.ScanParams;
import com.alterel.common.callback.ProcessCleanCallback;
import com.alterel.prefs.AppSettings;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.List;

public class ProcessCleaner {

	ProcessCleanModel model = new ProcessCleanModel();

	long memoryBefore = 0;
	long memoryAfter = 0;
	ProcessCleanCallback callback = null;

	/**
	 * Incremented by the scan callback once per checked process, and read when the result is
	 * logged and reported.
	 */
	int killedCount = 0;
	long releasedBytes = 0;
	private int filter = 2;

	List<ProcessModel> processes = null;

	public ProcessCleaner() {
	}

	public void setCallback(ProcessCleanCallback callback) {
		this.callback = callback;
	}

	// 对扫描出的进程设置过滤
	public void setFilter(int filter) {
		this.filter = filter;
	}

	void handlePackages(ArrayList<String> packages) {
		if (packages == null) {
			return;
		}
		if (packages.size() == 0) {
			return;
		}
	}

	public int clean() {
		// Without a callback no result could be delivered, so clean() fails at once with -1 before
		// any scan starts.
		if (callback == null) {
			model.setResultCode(ProcessCleanModel.CLEAN_RESULT.FAIL);
			return -1;
		}
		Context context = MoSecurityApplication.getInstance()
				.getApplicationContext();
		// 距离上次清理不足10秒时不再清理，直接回调TIMELIMIT
		if (Math.abs(System.currentTimeMillis() - getLastCleanTime()) < 10000) {
			// Because of Math.abs, a stored time up to ten seconds in the future also blocks the
			// run; for example, 5000 ms ahead gives 5000 < 10000, and -2 is returned after
			// TIMELIMIT is delivered.
			model.setResultCode(ProcessCleanModel.CLEAN_RESULT.TIMELIMIT);
			callback.onCleanResult(model);
			return -2;
		}
		final ArrayList<String> packages = new ArrayList<String>();
		// The process list is reused across runs and emptied before each scan, since the scan
		// callback appends to it.
		if (processes == null) {
			processes = new ArrayList<ProcessModel>();
		} else {
			processes.clear();
		}
		this.memoryBefore = MemoryInfo.getAvailableMemory();
		CleanOptions options = new CleanOptions();
		options.enabled = true;
		options.scanTemp = true;
		options.defaultPowerLevel = 2;
		// Deep scanning is on only when the filter has bit 0x10 set, so the default filter of 2
		// leaves it off.
		options.deepScan = ProcessFlagUtils.hasProcessFlag(filter);
		ScanParams psp = new ScanParams();
		psp.flags = 1;
		psp.params.put(psp.flags, options);
		ScanEngine engine = new ScanEngine(context, psp);
		// Returns 0 right after starting the scan; results arrive later through the listener.
		engine.start(new ProcessScanCallback(this, packages));
		return 0;
	}

	/**
	 * 执行清理并统计释放的内存
	 */
	final void measureMemory() {

		Context context = MoSecurityApplication.getInstance()
				.getApplicationContext();
		CleanTaskConfig config = new CleanTaskConfig();
		config.flags = 1;
		CleanTaskRunner runner = new CleanTaskRunner(context, config);
		runner.startClean(new MemoryMeasureCallback(this));
	}

	final void recordCleanLog(int count, float mem) {
		Context context = MoSecurityApplication.getInstance()
				.getApplicationContext();
		// Formats the memory with two decimals plus "MB" (0.5 becomes "0.50MB") and stores it with
		// the current time and the count.
		String fmem = String.format("%1$.2f", Float.valueOf(mem)) + "MB";
		long time = System.currentTimeMillis();
		AppSettings.getInstance(context).setTaskClearInfo(time, fmem, count);
	}

	private long getLastCleanTime() {
		Context context = MoSecurityApplication.getInstance()
				.getApplicationContext();
		AppSettings settings = AppSettings.getInstance(context);
		return settings.getTaskClearTime();
	}
}

/*
 * Wraps a boost scanner for the main screen. start() runs a scan whose BoostScanCallback moves the
 * progress. clean() runs the boost, and its ScanResultListener forwards results through
 * notifyResult and onCleanFinished to MainActEngine. Progress runs from 0 to 100, and
 * MainActEngine.publishProgress reads it at half weight. The finished flag is set by
 * onCleanFinished and cleared by clean(); while it is set, item results are dropped.
 */
package com.ixvatra.security.main.engine;

import android.content.Context;

import client.core.model.ClientScanItem;
import com.alterel.security.debug.DebugLog;
import com.alterel.ui.boost.BoostScanWrapper;
import com.alterel.ui.boost.CleanOptions;
import com.ixvatra.security.MoSecurityApplication;

/**
 * 加速多项扫描引擎
 */
public class BoostEngine {
	private int progress = 0;
	private boolean finished = false;

	public void resume() {
	}

	public void pause() {
	}

	/**
	 * Boost 内提供处理扫描结果的对象
	 */
	BoostScanWrapper scanner = null;

	/**
	 * Guards finished against the publish in notifyResult and onCleanFinished, which also lock on
	 * the engine itself.
	 */
	private Object lock = new Object();

	/**
	 * Needs the application instance to exist already, because the scanner is built from its
	 * context.
	 */
	public BoostEngine() {
		Context context = MoSecurityApplication.getInstance().getApplicationContext();
		CleanOptions options = new CleanOptions();
		options.count = 0;
		scanner = new BoostScanWrapper(context, true);
		scanner.setResultCallback(options);
	}

	public void destroy() {
		if (scanner != null)
			scanner.stopScan(true);
	}

	public void start() {
		progress = 0;
		DebugLog.logDebug("boost scan start");
		scanner.setScanListener(new BoostScanCallback(this));
		scanner.startScan();
	}

	public void clean() {
		progress = 0;
		finished = false;
		scanner.setScanConfig(new ScanResultListener(this));
		scanner.doBoost();
	}

	final synchronized void notifyResult(ClientScanItem item, boolean process) {
		synchronized (lock) {
			if (finished)
				return;
			MainActEngine.publishResult(process, item, true);
		}
	}

	synchronized void onCleanFinished(ClientScanItem item) {
		synchronized (lock) {
			finished = true;
			markComplete();
			MainActEngine.publishResult(true, item, true);
		}
	}

	public void setProgress(final int progress) {
		this.progress = progress;
	}

	public int getProgress() {
		return progress;
	}

	final void advanceProgress() {
		// Steps by 25 and caps at 100, so four onResult callbacks fill the bar: 75 becomes 100,
		// and 100 stays 100.
		int next = progress + 25;
		progress = next <= 100 ? next : 100;
	}

	final void completeProgress() {
		progress = 100;
	}

	private void markComplete() {
		progress = 100;
	}
}

/*
 * Runs the junk part of the main engine. startScan builds a scan engine and feeds its results to
 * JunkScanListener. startClean builds a clean task runner that reports to JunkCleanListener. Both
 * listeners write back progress, tick, totalSize and finished, which MainActEngine reads for the
 * combined percent and sizes. Each run gets fresh counters, so callbacks from one run never count
 * toward another.
 */
package com.ixvatra.security.main.engine;

import com.alterel.base.CleanStats;
import com.alterel.security.debug.DebugLog;
import com.alterel.boost.boostengine.adcache.BoostItemUtil;
import com.alterel.boost.boostengine.clean.CleanTaskRunner;
import com.alterel.boost.boostengine.scan.ScanEngine;
import com.alterel.functionfragment.JunkItemHolder;
import com.alterel.util.AddClickListener;
import com.alterel.boost.boostengine.cache.CacheManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 垃圾扫描引擎
 */
public class JunkScanner {
	private int progress = 0;
	/**
	 * Cycled through 0, 1 and 2 by JunkScanListener to pick every third result; it is not reset
	 * between scans.
	 */
	int tick = 0;
	
	/**
	 * Taken from totalSize when cleaning starts, and published by JunkCleanListener once all tasks
	 * finish.
	 */
	long cleanedSize = 0;
	long totalSize = 0;

	/**
	 * Cleared at the start of each scan and clean; JunkCleanListener publishes the final clean
	 * event only while it is false.
	 */
	boolean finished = false;

	public void resume() {
	}

	public void pause() {

	}

	public void destroy() {
	}

	public void startScan() {
		DebugLog.logDebug("junk scan start");
		cleanedSize = 0;
		finished = false;
		CacheManager.getInstance().clear();
		AddClickListener.reset();
		final AtomicInteger doneCounter = new AtomicInteger(0);
		final AtomicLong sizeSum = new AtomicLong(0);
		final ScanEngine scanEngine = BoostItemUtil.createBoostRequest();
		// Read before start so the listener knows how many onComplete calls end the scan.
		final int typeTotal = scanEngine.getItemCount();
		scanEngine.start(new JunkScanListener(this, sizeSum, doneCounter,
				typeTotal));
	}

	public void startClean() {
		// The cleaned size is taken from the last scan's total before any task runs.
		cleanedSize = totalSize;
		finished = false;
		setProgress(0);
		final List<JunkItemHolder> holders = BoostItemUtil
				.buildDisplayItems(true, false);
		// The display items' sizes are summed and recorded in CleanStats; this is skipped when the
		// list is null or empty.
		if (null != holders && !holders.isEmpty()) {
			long totalSize = 0;
			for (JunkItemHolder holder : holders) {
				totalSize += holder.getTotalSize();
			}
			CleanStats.getInstance().recordJunkSize(totalSize);
		}

		final AtomicInteger doneCounter = new AtomicInteger(0);
		final CleanTaskRunner cleaner = BoostItemUtil.createRequest(true, 0,
				null);
		final int typeTotal = cleaner.getTaskCount();

		cleaner.startClean(new JunkCleanListener(this, doneCounter, typeTotal));
	}

	public long getTotalSize() {
		return this.totalSize;
	}

	public long getCleanedSize() {
		return this.cleanedSize;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}
}

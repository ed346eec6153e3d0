package com.ixvatra.security.main.engine;

import com.alterel.security.debug.DebugLog;
import com.alterel.boost.boostengine.clean.CleanListener;
import com.ixvatra.security.main.boost.event.JunkCleanEvent;

import java.util.concurrent.atomic.AtomicInteger;

class JunkCleanListener implements CleanListener {
	final JunkScanner cleaner;
	final AtomicInteger doneCounter;
	final int typeTotal;

	JunkCleanListener(final JunkScanner cleaner, final AtomicInteger done,
			final int typeTotal) {
		this.cleaner = cleaner;
		this.doneCounter = done;
		this.typeTotal = typeTotal;
	}

	@Override
	public void onTaskProgress(int type, Object object) {
	}

	@Override
	public void onTaskError(int type, Object object) {
	}

	/**
	 * Each clean task ends with one onTaskFinished; the memory task also hands its result to
	 * onTaskError, which the other tasks do not call.
	 */
	@Override
	public void onTaskFinished(int type) {
		DebugLog.logDebug("junk clean type(" + type + ") finished");

		// Advances per finished task in steps of 100 / typeTotal, with 100 at the last task.
		// Calls past typeTotal are ignored.
		int finished = doneCounter.addAndGet(1);
		if (finished < typeTotal) {
			cleaner.setProgress(finished * (100 / typeTotal));
		} else if (finished == typeTotal) {
			DebugLog.logDebug("junk clean all finished");
			cleaner.setProgress(100);
			// Publishes the clean result unless finished is set, then clears finished.
			if (!cleaner.finished)
				MainActEngine.publishResult(true, new JunkCleanEvent(true, 0,
						cleaner.cleanedSize), true);
			cleaner.finished = false;
		}
	}
}

/*
 * Receives boost clean callbacks for BoostEngine.clean(). Each finished item becomes a
 * BoostCleanEvent passed to notifyResult. onProgress builds a ScanFlagEvent with the boost level
 * and ends the clean through onCleanFinished, after which item events are dropped.
 */
package com.ixvatra.security.main.engine;

import com.alterel.security.debug.DebugLog;
import com.alterel.func.process.MemoryInfo;
import com.alterel.ui.boost.BoostProgressListener;
import com.alterel.ui.boost.BoostScanWrapper.SCAN_TYPE;
import com.alterel.ui.boost.BoostStatus;
import com.ixvatra.security.main.boost.event.BoostCleanEvent;
import com.ixvatra.security.main.boost.event.ScanFlagEvent;

class ScanResultListener implements BoostProgressListener {
	final BoostEngine owner;

	ScanResultListener(final BoostEngine engine) {
		owner = engine;
	}

	@Override
	public void onItemStart(SCAN_TYPE type) {
	}

	@Override
	public void onItemFinished(SCAN_TYPE type) {
		// Memory items carry the cleaned memory and the boosted count, and CPU items carry the
		// score as cleaned size. Other types send only their type and the finished flag.
		BoostCleanEvent event = new BoostCleanEvent(SCAN_TYPE.UNKNOWN, false);
		event.setFinished(true);
		event.setScanType(type);
		if (SCAN_TYPE.MEMORY == type) {
			event.setCleanedSize(MemoryInfo.getCleanedMemory());
			event.setTotalSize(BoostStatus.getInstance().boostedCount);
		} else if (SCAN_TYPE.CPU == type) {
			event.setCleanedSize(BoostStatus.getInstance().score);
		}

		owner.notifyResult(event, true);
	}

	@Override
	public void onCleanStart() {
	}

	@Override
	public void onProgress(int progress) {
		// Any call ends the clean, whatever the progress value.
		DebugLog.logDebug("boost engine clean finished");
		ScanFlagEvent event = new ScanFlagEvent(true);
		event.setFinished(true);
		event.setCount(BoostStatus.getInstance().level);
		owner.onCleanFinished(event);
	}
}

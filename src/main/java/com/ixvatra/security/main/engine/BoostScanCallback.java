/*
 * Receives scan callbacks for BoostEngine.start(). Each scan type is published as a
 * BoostStartEvent, and each result moves the engine's progress up by 25. onStart gathers the
 * lagging, memory and CPU results from the engine's scanner into one BoostScanEvent with problem
 * or normal flags, then publishes it. Progress is set to 100 first, so the published combined
 * percent includes the whole boost half.
 */
package com.ixvatra.security.main.engine;

import com.alterel.security.debug.DebugLog;
import com.alterel.ui.boost.BoostScanWrapper.SCAN_TYPE;
import com.alterel.ui.boost.ScanCallback;
import com.alterel.ui.boost.ScanResult;
import com.ixvatra.security.main.boost.event.BoostScanEvent;
import com.ixvatra.security.main.boost.event.BoostStartEvent;

class BoostScanCallback implements ScanCallback {
	final BoostEngine owner;

	BoostScanCallback(final BoostEngine engine) {
		owner = engine;
	}

	@Override
	public void onScanType(SCAN_TYPE type) {
		BoostStartEvent event = new BoostStartEvent(type);
		MainActEngine.publishResult(true, event, false);
	}

	@Override
	public void onResult(SCAN_TYPE type, ScanResult result) {
		owner.advanceProgress();
	}

	@Override
	public void onStart() {
		DebugLog.logDebug("boost engine finished");

		owner.completeProgress();
		BoostScanEvent scanEvent = new BoostScanEvent(true);

		// Lagging flags are added only when there are results: 8 for auto starts, 2 for frequent
		// starts, and 0 otherwise.
		scanEvent.setJunkInfo(owner.scanner.getLaggingResult());
		if (owner.scanner.getLaggingResult().hasResults()) {
			scanEvent.addProblemFlags(owner.scanner.getLaggingResult().hasAutoStarts() ?
					8 : 0);
			scanEvent.addProblemFlags(owner.scanner.getLaggingResult().hasFrequentStarts() ?
					2 : 0);
		}

		scanEvent.setSpaceInfo(owner.scanner.getMemoryResult());
		// Memory uses bit 1 and CPU bit 16: a risky state adds the bit as a problem, a found or
		// checked result adds it as normal, and otherwise nothing is added.
		if (owner.scanner.getMemoryResult().isHighRisk() || owner.scanner.getMemoryResult().isCleanable()) {
			scanEvent.addProblemFlags(1);
		} else if (owner.scanner.getMemoryResult().found) {
			scanEvent.addNormalFlags(1);
		}

		scanEvent.setBoostInfo(owner.scanner.getCpuResult());
		if (owner.scanner.getCpuResult().isDanger() || owner.scanner.getCpuResult().isWarning()) {
			scanEvent.addProblemFlags(16);
		} else if (owner.scanner.getCpuResult().checked) {
			scanEvent.addNormalFlags(16);
		}
		MainActEngine.publishResult(true, scanEvent, false);
	}
}

/*
 * Runs the main scan on its own thread: unless the owner is stopped, it starts boost, junk and, if
 * enabled, space scans in that order, then reports home apps.
 */
package com.ixvatra.security.main.engine;

import com.alterel.security.debug.DebugLog;
import com.alterel.boost.standby.HomeAppReporter;

class EngineThread extends Thread {
	final MainActEngine owner;

	EngineThread(final MainActEngine engine, final String name) {
		super(name);
		owner = engine;
	}

	@Override
	public void run() {
		if (owner.stopped)
			return;
		
		DebugLog.logDebug("main engine start");
		owner.boostEngine.start();
		owner.junkScanner.startScan();
		if (owner.enabled)
			owner.spaceScanner.scan();
		
		HomeAppReporter.reportHomeApps();
	}
}

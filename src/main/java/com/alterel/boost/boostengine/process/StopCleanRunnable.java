/*
 * Runnable that logs the free memory after a clean, dividing MemoryInfo's free memory figure by
 * 1024.
 */
package com.alterel.boost.boostengine.process;

import com.alterel.func.process.MemoryInfo;
import com.alterel.util.OpLog;

class StopCleanRunnable implements Runnable {

	final BoostEngine owner;
	
    StopCleanRunnable(BoostEngine owner) {
		super();
		this.owner = owner;
	}

	@Override
    public void run() {
        OpLog.log("KillTask", "[Stop] after clean free:" + MemoryInfo.getFreeMemory() / 1024);
    }
}

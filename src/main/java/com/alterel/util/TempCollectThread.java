/*
 * Runs while owner.collecting holds. Each pass sleeps for the interval, reloads the config,
 * uploads pending data and records a sample. An interval of 0 after the reload clears uploading
 * and ends the loop.
 */
package com.alterel.util;

import android.os.SystemClock;

class TempCollectThread extends Thread {
	final TempCollectManager owner;

	TempCollectThread(TempCollectManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		while (owner.collecting) {
			SystemClock.sleep(owner.sampleIntervalMs);
			owner.loadConfig();
			if (owner.sampleIntervalMs == 0) {
				owner.uploading = false;
				break;
			}
			owner.uploadPending();
			owner.recordSample();
		}
	}

}

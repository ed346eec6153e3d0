package com.alterel.util;

/**
 * Runnable that triggers an upload of the collected data.
 */
class CollectRunnable implements Runnable {
	final TempCollectManager owner;

	CollectRunnable(TempCollectManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Each run calls triggerUpload on the owner with true.
		owner.triggerUpload(true);
	}
}

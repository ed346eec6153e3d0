/*
 * Stops sampling under owner.lock, then, outside the lock, passes the resulting index to the
 * owner's callback unless the index is -1 or no callback is set.
 */
package com.alterel.util;

/**
 * Runnable to notify the current activity state.
 */
class NotifyRunnable implements Runnable {
	final SensorMonitor owner;

	NotifyRunnable(SensorMonitor owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		int index = -1;
		synchronized (owner.lock) {
			index = owner.stopSampling();
		}
		if (index != -1 && owner.callback != null) {
			owner.callback.onIndex(index);
		}
	}
}

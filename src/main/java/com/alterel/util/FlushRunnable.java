/*
 * Calls the owner's registerSensor while holding owner.lock, so it cannot run at the same time as
 * other code that holds that lock.
 */
package com.alterel.util;

/**
 * Runnable to register sensor listener.
 */
class FlushRunnable implements Runnable {
	final SensorMonitor owner;

	FlushRunnable(SensorMonitor owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		synchronized (owner.lock) {
			owner.registerSensor();
		}
	}
}

/*
 * Posted 30 seconds after screen-off; if onScreenOn has not run since, it calls refresh, which
 * sends mode 0 when mode 7 is current.
 */
package com.alterel.boost.lowbattery;

class ScreenOffDelayTask implements Runnable {
	final LowBatteryPermanentNotification owner;

	ScreenOffDelayTask(LowBatteryPermanentNotification owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		if (!owner.screenOff) {
			owner.refresh();
		}
	}
}

/*
 * Runnable that turns on forced mode and then sets the stop-requested flag on its
 * StandbyController.
 */
package com.alterel.acc.ui;

class ResetTask implements Runnable {
	final StandbyController helper;

	ResetTask(StandbyController standbyHelper2) {
		this.helper = standbyHelper2;
	}

	@Override
	public void run() {
		this.helper.setForcedMode(true);
		this.helper.setStopRequested(true);
	}
}

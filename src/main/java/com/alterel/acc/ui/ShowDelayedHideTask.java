/*
 * When run, tells CoverManager's show-hide listener that the window is showing.
 */
package com.alterel.acc.ui;

class ShowDelayedHideTask implements Runnable {

	ShowDelayedHideTask(AutoStopWindow owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		CoverManager.notifyShow();
	}

	final AutoStopWindow owner;
}

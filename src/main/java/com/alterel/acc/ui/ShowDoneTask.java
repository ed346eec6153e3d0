/*
 * Runnable posted by ProcessListener that turns on forced mode on the listener's owner controller.
 */
package com.alterel.acc.ui;

class ShowDoneTask implements Runnable {
	final ProcessListener parent;

	ShowDoneTask(ProcessListener processListener) {
		this.parent = processListener;
	}

	@Override
	public void run() {
		parent.owner.setForcedMode(true);
	}
}

/*
 * UI-thread step posted by NewMainDelayedCheckTask that shows the rate dialog on that task's
 * activity.
 */
package com.ixvatra.security.main;

class NewMainToggleTask implements Runnable{

	final NewMainDelayedCheckTask task;

	NewMainToggleTask( final NewMainDelayedCheckTask task )
	{
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.showRateDialog();
	}

}

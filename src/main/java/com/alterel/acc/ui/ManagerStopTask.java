/*
 * When run, tells the current CoverManager item listener that processing is done.
 */
package com.alterel.acc.ui;

class ManagerStopTask implements Runnable
{
	ManagerStopTask(AppStandbyController owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		CoverManager.notifyDone();
	}

	final AppStandbyController owner;
}

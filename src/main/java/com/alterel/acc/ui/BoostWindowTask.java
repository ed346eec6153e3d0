/*
 * Builds and shows the stop window when run, wiring its back and close callback, its animation
 * flag and the CoverManager item listener.
 */
package com.alterel.acc.ui;

import com.ixvatra.security.MoSecurityApplication;

class BoostWindowTask implements Runnable
{
	BoostWindowTask(AppStandbyController owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		AutoStopWindow innerWindow = new AutoStopWindow(MoSecurityApplication.getInstance());
		innerWindow.setCallback(new BoostWindowCallback(this));
		innerWindow.setAnimated(owner.optimizing);
		CoverManager.setItemListener(innerWindow);
		innerWindow.show();
	}

	final AppStandbyController owner;
}

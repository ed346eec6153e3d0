/*
 * Finishes a standby run after the scan callback's delay: it records the stop time and app count
 * in settings, tells the controller's callback the run succeeded, and reports the stopped
 * processes and uptime.
 */
package com.alterel.acc.ui;

import com.alterel.acc.charge.StandbyReporter;
import com.alterel.boost.sceneengine.report.UptimeReporter;
import com.alterel.prefs.AppSettings;
import com.ixvatra.security.MoSecurityApplication;

class DelayedFinishTask implements Runnable
{
	DelayedFinishTask(ScanCallback owner, boolean autoCleanEnabled)
	{
		this.owner = owner;
		this.autoCleanEnabled = autoCleanEnabled;
	}

	@Override
	public void run()
	{
		int appCount = owner.owner.pendingCount;
		// The last force-stop time is stored only when at least one app was counted; the count
		// itself is always stored, even zero.
		if (appCount > 0)
			AppSettings.getInstance(
					MoSecurityApplication
					.getInstance()
					.getApplicationContext())
					.setLastPowerSaveForceStopTime(
									System.currentTimeMillis());
		AppSettings.getInstance(MoSecurityApplication.getInstance())
				   .setLastAppStandbyAppCount(appCount);
		owner.owner.callback.onFinish(true, false);
		StandbyReporter.reportStandbyProcesses(appCount, 
			!autoCleanEnabled, owner.owner.wasStopped, owner.startTime, 
			owner.processList, owner.extraList, owner.owner.sourceTag);
		new UptimeReporter().reportUptime();
	}

	final ScanCallback owner;
	final boolean autoCleanEnabled;
}

/*
 * Relays boost task events to the standby controller: progress events count pending apps,
 * onTaskFinished marks the controller running and asks its callback to show, onReady forwards a
 * scan end, and onTaskError schedules DelayedFinishTask one second later and reports app states.
 */
package com.alterel.acc.ui;

import com.alterel.acc.charge.StandbyReporter;
import com.alterel.prefs.AppSettings;
import com.ixvatra.security.MoSecurityApplication;

import java.util.List;

class ScanCallback implements BoostCallback
{
	ScanCallback(StandbyController owner, long startTime, List models, List snapshot)
	{
		this.owner = owner;
		this.startTime = startTime;
		processList = models;
		extraList = snapshot;
	}

	@Override
	public void onTaskFinished(int resultCode)
	{
		owner.running = true;
		if (owner.callback != null)
			owner.callback.onShow();
	}

	@Override
	public void onReady()
	{
		if (owner.callback != null)
			owner.callback.onScanEnd();
	}

	@Override
	public void onTaskProgress(int type, Object param)
	{
		// Each progress event adds one to the count that DelayedFinishTask later reads.
		owner.pendingCount++;
	}

	@Override
	public void onTaskError(int type, Object param)
	{
		// The shortcut setting is read now, not when the delayed task runs.
		boolean autoCleanEnabled = 
			AppSettings.getInstance(
					MoSecurityApplication.getInstance())
					.isCreateAppStandbyShortcut();
		if (owner.handler != null)
			owner.handler.postDelayed(
					new DelayedFinishTask(this, autoCleanEnabled), 
					1000L);

		StandbyReporter.reportAppStates(processList, startTime, owner.sourceTag);
	}

	final StandbyController owner;
	final long startTime;
	final List processList;
	final List extraList;
}

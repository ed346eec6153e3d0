package com.alterel.acc.ui;

import com.alterel.acc.client.AccOptCallback;

import java.util.List;

/**
 * Turns AccService's kill events into cover window items and clean events for the controller's
 * engine callback. A package counts as stopped when its step result is 0.
 */
class AccessCallbackBridge implements AccOptCallback
{
	AccessCallbackBridge(AppStandbyController owner)
	{
		this.owner = owner;
	}

	@Override
	public void onCheckChanged(boolean enabled)
	{
		// The service was turned on in the system settings: bring the standby screen back and go
		// on with the run (the screen's own start skips the guide after the settings were opened).
		if (enabled) {
			StandbyStateManager.getInstance().restartActivity(owner.activity);
			owner.onAccReady();
		}
	}

	@Override
	public void onTasksQueued(List<String> packages, int type)
	{
		if (packages != null)
			CoverManager.addPendingApps(packages, type);
	}

	@Override
	public void onTaskStarted(String packageName)
	{
		CoverManager.addApp(packageName, 1, 0, true);
	}

	@Override
	public void onTaskResult(String packageName, int type, int reason, boolean isReset)
	{
		if (packageName != null && reason == 0 && owner.engineCallback != null)
			owner.engineCallback.onTaskProgress(4, packageName);
		// The final report of a run comes after onFinished.
		if (isReset)
			owner.onOptimizeEnd();
	}

	@Override
	public void onFinished()
	{
		owner.scheduleRetry();
	}

	final AppStandbyController owner;
}

package com.alterel.acc.ui;

import com.alterel.prefs.AppSettings;
import com.ixvatra.security.MoSecurityApplication;

/**
 * Shows the stages of the standby flow on AppStandbyActivity and closes it at the end, with the
 * number of apps stopped.
 */
class StandbyEventListener implements ProcessCallback
{
	StandbyEventListener(AppStandbyActivity owner)
	{
		this.owner = owner;
	}

	@Override
	public void onStart()
	{
		owner.showScanning();
	}

	@Override
	public void onFinish(boolean result, boolean forceClose)
	{
		owner.keyLocked = false;
		if (result)
			owner.engineId = AppSettings.getInstance(MoSecurityApplication.getInstance())
					.getLastAppStandbyAppCount();
		owner.finishSelf();
	}

	@Override
	public void onShow()
	{
		// Back is held while the cover window stops the apps.
		owner.keyLocked = true;
	}

	@Override
	public void onHide()
	{
		owner.keyLocked = false;
	}

	@Override
	public void onDismiss()
	{
		owner.finishSelf();
	}

	@Override
	public void onScanEnd()
	{
		owner.hideScanning();
	}

	final AppStandbyActivity owner;
}

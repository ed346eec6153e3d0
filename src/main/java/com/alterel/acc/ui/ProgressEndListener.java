package com.alterel.acc.ui;

import com.alterel.boost.ui.widget.ScanCallback;

/**
 * The scanning animation of the standby screen has ended: the flow goes on once the scan has too.
 */
class ProgressEndListener implements ScanCallback
{
	ProgressEndListener(AppStandbyActivity owner)
	{
		this.owner = owner;
	}

	@Override
	public void onAnimationFinished()
	{
		StandbyController helper = owner.standbyHelper;
		if (helper != null) {
			helper.setStopRequested(true);
			helper.postUpdate();
		}
	}

	final AppStandbyActivity owner;
}

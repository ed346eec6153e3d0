package com.alterel.acc.ui;

import com.alterel.boost.R;
import com.ixvatra.security.MoSecurityApplication;

/**
 * Shows over the accessibility settings which switch the user should turn on.
 */
class ToastTipTask implements Runnable
{
	ToastTipTask(AppStandbyController owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		ToastHelper.show(MoSecurityApplication.getInstance(), MoSecurityApplication.getInstance()
				.getString(R.string.acc_tag_accessibility_tip_content), true);
	}

	final AppStandbyController owner;
}

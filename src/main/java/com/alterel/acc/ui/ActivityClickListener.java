package com.alterel.acc.ui;

import android.view.View;

/**
 * A tap on the standby screen's title goes back.
 */
class ActivityClickListener implements View.OnClickListener
{
	ActivityClickListener(AppStandbyActivity owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		owner.onTitleBack();
	}

	final AppStandbyActivity owner;
}

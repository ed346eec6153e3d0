/*
 * Runs the controller's finishAndNotify when posted, logging a delayed force close when debug
 * logging is on.
 */
package com.alterel.acc.ui;

import android.util.Log;

import com.alterel.boost.powerengine.process.clond.ProcCloudDefine;

class ForceCloseTask implements Runnable
{
	ForceCloseTask(AppStandbyController owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.finishAndNotify();
		if (ProcCloudDefine.DEBUG)
			Log.d("ProcessModel_wforceClose", "delay_forceClose");
	}

	final AppStandbyController owner;
}

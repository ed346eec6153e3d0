/*
 * Handles back presses and closing of the stop window for the owning task's controller: a back
 * press either finishes at once or schedules a timeout, and close detaches the CoverManager
 * listeners and stops its thread.
 */
package com.alterel.acc.ui;

import android.util.Log;

import com.alterel.boost.powerengine.process.clond.ProcCloudDefine;

class BoostWindowCallback implements WindowCallback
{
	BoostWindowCallback(BoostWindowTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void onBackPress()
	{
		if (ProcCloudDefine.DEBUG)
			Log.d("ProcessModel_fwBackPress", "BackPress");
		// The status stays 0 when there is no client, which also allows the timeout to be
		// scheduled.
		int result = 0;
		if (owner.owner.accClient != null)
			result = owner.owner.accClient.queryStatus();
		if (owner.owner.finished)
		{
			owner.owner.finishAndNotify();
			if (ProcCloudDefine.DEBUG)
				Log.d("ProcessModel_wforceClose", "forceClose");
		} else
		if (result == 0 && owner.owner.handler != null)
			owner.owner.handler.postDelayed(
				owner.owner.timeoutTask, 5000L);
	}

	@Override
	public void onClose()
	{
		CoverManager.clearListeners();
		CoverManager.stop();
		if (ProcCloudDefine.DEBUG)
			Log.d("ProcessModel_wonClose", "onClose");
	}

	final BoostWindowTask owner;
}

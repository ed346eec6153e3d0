/*
 * Starts the boost once both controller flags are set: it copies the selected and snapshot model
 * lists, each under its own lock, then either boosts the copies or, when nothing is selected,
 * reports a forced finish with zero apps.
 */
package com.alterel.acc.ui;

import android.util.Log;

import com.alterel.acc.charge.StandbyReporter;
import com.alterel.boost.powerengine.process.clond.ProcCloudDefine;

import java.util.ArrayList;
import java.util.List;

class ScanEndChecker implements Runnable
{
	ScanEndChecker(StandbyController owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		// If either flag is clear, nothing happens beyond logging the flags in debug builds.
		if (owner.stopRequested && owner.forcedMode)
		{
			List models = new ArrayList();
			List snapOfModels = new ArrayList();
			synchronized (owner.selectedModels) {
				models.addAll(owner.selectedModels);
			}
			synchronized (owner.snapshotModels) {
				snapOfModels.addAll(owner.snapshotModels);
			}
			// With an empty selection, the finish call and the zero-count report happen only when
			// a callback exists.
			if (models.size() <= 0) {
				if (ProcCloudDefine.DEBUG) {
					Log.d("ProcessModel_sBoost_0", "mCallBack:" + (owner.callback == null 
						? "null" : "not null"));
				}
				if (owner.callback != null) {
					owner.callback.onFinish(false, true);
					StandbyReporter.reportStandbyProcesses(0, false,
						owner.wasStopped, owner.startTime, models, 
						snapOfModels, owner.sourceTag);
				}
			} else {
				owner.forceBoost(models, snapOfModels, owner.startTime);
			}
		}
		else if (ProcCloudDefine.DEBUG)
			Log.d("ProcessModel_startBoost", "ret, " +
				"mbScanAnimEnd:" + owner.stopRequested +
				", mbScanFinish:" + owner.forcedMode);
	}

	final StandbyController owner;
}

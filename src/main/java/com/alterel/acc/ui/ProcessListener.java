/*
 * Scan listener that acts only on completion with interval 1 and a ProcessCleanTask argument. It
 * replaces the owner's selectedModels with the killable subset and snapshotModels with the full
 * list, each under its own lock. It then records the start time, posts ShowDoneTask if the owner
 * has a handler, and requests an update. All other callbacks are ignored.
 */
package com.alterel.acc.ui;

import com.alterel.boost.boostengine.scan.ScanListener;
import com.alterel.boost.boostengine.process.ProcessCleanTask;
import com.alterel.func.process.ProcessKiller;
import com.alterel.func.process.ProcessModel;

import java.util.List;

class ProcessListener implements ScanListener {
	final long startTime;
	final StandbyController owner;

	ProcessListener(StandbyController standbyListener, long startTime) {
		this.owner = standbyListener;
		this.startTime = startTime;
	}

	@Override
	public void onStart(int progressInterval) {
	};

	@Override
	public void onResult(int progressInterval, Object arg) {
	};

	@Override
	public void onProgress(int progressInterval, Object arg) {
	};

	@Override
	public void onComplete(int progressInterval, Object arg) {
		if (progressInterval != 1)
			return;
		if (arg == null || !(arg instanceof ProcessCleanTask))
			return;
		ProcessCleanTask task = (ProcessCleanTask) arg;
		List<ProcessModel> models = task.getItems();
		// A null result leaves selectedModels empty after the clear.
		List<ProcessModel> mInfos = ProcessKiller.filterKillable(models, true);
		synchronized (owner.selectedModels) {
			owner.selectedModels.clear();
			if (mInfos != null) {
				owner.selectedModels.addAll(mInfos);
			}
		}
		synchronized (owner.snapshotModels) {
			owner.snapshotModels.clear();
			if (models != null) {
				owner.snapshotModels.addAll(models);
			}
		}
		// The start time is set only after both lists are updated, before the done task and the
		// update request.
		owner.startTime = startTime;
		if (owner.handler != null)
			owner.handler.post(new ShowDoneTask(this));
		owner.postUpdate();
	}
}

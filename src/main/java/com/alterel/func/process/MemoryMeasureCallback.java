/*
 * Listener for the clean run that ProcessCleaner.measureMemory starts. When a ProcessCleanTask
 * arrives through onTaskError, it writes the freed bytes and the after-clean memory back into the
 * cleaner. It then logs the result and reports success through the cleaner's callback.
 */
package com.alterel.func.process;

import com.alterel.boost.boostengine.clean.CleanListener;
import com.alterel.boost.boostengine.process.ProcessCleanTask;

class MemoryMeasureCallback implements CleanListener {
	final ProcessCleaner owner;

	MemoryMeasureCallback(ProcessCleaner owner) {
		this.owner = owner;
	}

	@Override
	public void onTaskFinished(int tid) {

	}

	@Override
	public void onTaskProgress(int tid, Object obj) {

	}

	@Override
	public void onTaskError(int tid, Object exp) {
		if (exp != null && exp instanceof ProcessCleanTask) {

			ProcessCleanTask task = (ProcessCleanTask) exp;

			owner.releasedBytes = task.freedSize;
			float floatMemory = 0.0F;
			owner.memoryAfter = MemoryInfo.getAvailableMemory();
			floatMemory = owner.releasedBytes / 1024.0F / 1024.0F;
			if (floatMemory < 0) {
				// A negative freed size falls back to the change in available memory, in MB; for
				// example, 300 MB before and 420 MB after gives 120.
				floatMemory = (owner.memoryAfter - owner.memoryBefore) / 1024.0F / 1024.0F;
			}
			// Either source is floored at 0.5 MB, so a run that frees 0.2 MB is reported as 0.5.
			if (floatMemory <= 0.5) {// 至少显示0.5MB
				floatMemory = 0.5f;
			}
			owner.recordCleanLog(owner.killedCount, floatMemory);

			owner.model.setResultCode(ProcessCleanModel.CLEAN_RESULT.SUCCESS);
			owner.model.setKillProcessesCount(owner.killedCount);
			owner.model.setReleaseMemory(floatMemory);
			if (owner.callback != null) {
				owner.callback.onCleanResult(owner.model);
			}
		}
	}
}

/*
 * Scan listener for ProcessCleaner.clean. For task id 1 it forwards interim process lists to the
 * cleaner's callback. On completion it gathers the checked processes, then starts package dispatch
 * and memory measurement.
 */
package com.alterel.func.process;

import com.alterel.boost.boostengine.process.ProcessCleanTask;
import com.alterel.boost.boostengine.scan.ScanListener;

import java.util.ArrayList;
import java.util.List;

class ProcessScanCallback implements ScanListener {
	final ProcessCleaner owner;
	/**
	 * The same list clean() created; it is filled here and read later by DispatchThread.
	 */
	final ArrayList collected;

	ProcessScanCallback(ProcessCleaner owner, ArrayList packages) {
		this.owner = owner;
		collected = packages;
	}

	@Override
	public void onStart(int tid) {

	}

	@Override
	public void onResult(int tid, Object obj) {

	}

	@Override
	public void onProgress(int tid, Object obj) {
		if (tid == 1 && obj instanceof ProcessCleanTask) {

			ProcessCleanTask task = (ProcessCleanTask) obj;
			List<ProcessModel> models = task.getItems();
			if (owner.callback != null) {
				owner.callback.onScanResult(models);
			}
		}
	}

	@Override
	public void onComplete(int tid, Object obj) {
		if (tid == 1 && obj instanceof ProcessCleanTask) {

			ProcessCleanTask task = (ProcessCleanTask) obj;
			List<ProcessModel> models = task.getItems();
			if (models != null && models.size() > 0) {
				for (ProcessModel model : models) {
					// Only checked items count, and each one adds to the kill count, the package
					// list and the cleaner's process list, which clean() has already allocated.
					if (model.isChecked()) {
						++owner.killedCount;
						collected.add(model.getPackageName());
						owner.processes.add(model);
					}
				}
			}

			// With nothing checked, the result is marked ZERO_PROCESS, yet dispatch and
			// measurement below still run.
			if (owner.killedCount == 0) {
				owner.model.setResultCode(ProcessCleanModel.CLEAN_RESULT.ZERO_PROCESS);
			}

			// Dispatch runs on its own thread while measureMemory starts on this one, so the two
			// run with no fixed order between them.
			new DispatchThread(this).start();

			owner.measureMemory();
		}
	}
}

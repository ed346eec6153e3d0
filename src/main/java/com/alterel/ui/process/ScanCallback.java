package com.alterel.ui.process;

import com.alterel.boost.boostengine.process.ProcessCleanTask;
import com.alterel.boost.boostengine.scan.ScanListener;
import com.alterel.func.process.ProcessModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the memory scan the cool-down screen runs when the CPU watcher named no app: the checked
 * processes become the list to cool down, shown grouped.
 */
class ScanCallback implements ScanListener {
	final CpuNormalActivity activity;

	ScanCallback(CpuNormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(int item) {
	}

	@Override
	public void onResult(int item, Object obj) {
	}

	@Override
	public void onProgress(int item, Object obj) {
	}

	@Override
	public void onComplete(int item, Object obj) {
		if (!(obj instanceof ProcessCleanTask)) {
			return;
		}
		List<ProcessModel> models = new ArrayList<ProcessModel>();
		for (ProcessModel model : ((ProcessCleanTask) obj).getItems()) {
			if (model != null && model.isChecked()) {
				models.add(model);
			}
		}
		if (models.isEmpty()) {
			return;
		}
		activity.scannedModels = models;
		activity.useExpandableList = true;
		for (ProcessModel model : models) {
			CpuProcessItem process = new CpuProcessItem();
			process.packageName = model.getPackageName();
			activity.processes.add(process);
		}
		activity.processCount = activity.processes.size();
	}
}

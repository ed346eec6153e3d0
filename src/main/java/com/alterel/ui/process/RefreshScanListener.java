package com.alterel.ui.process;

import com.alterel.boost.boostengine.process.ProcessCleanTask;
import com.alterel.boost.boostengine.scan.ScanListener;
import com.alterel.func.process.ProcessModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the process scan of the white list screen: the white-listed processes of the result are
 * merged with the stored white list.
 */
class RefreshScanListener implements ScanListener {
	final ProcessWhiteListActivity activity;

	RefreshScanListener(ProcessWhiteListActivity activity) {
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
		List<ProcessModel> listed = new ArrayList<ProcessModel>();
		if (obj instanceof ProcessCleanTask) {
			for (ProcessModel model : ((ProcessCleanTask) obj).getItems()) {
				if (model.isInWhiteList()) {
					listed.add(model);
				}
			}
		}
		activity.mergeWhiteList(listed);
	}
}

package com.alterel.ui.process;

import com.alterel.boost.boostengine.process.ProcessCleanTask;
import com.alterel.boost.boostengine.scan.ScanListener;
import com.alterel.func.process.ProcessModel;

import java.util.ArrayList;

/**
 * Takes the process scan of the process screen: the running apps, less those on the white list,
 * go to the screen's handler as message 1.
 */
class ScanResultListener implements ScanListener {
	final ProcessManagerActivity activity;

	ScanResultListener(ProcessManagerActivity activity) {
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
		ArrayList<ProcessModel> processes = new ArrayList<ProcessModel>();
		if (obj instanceof ProcessCleanTask) {
			for (ProcessModel model : ((ProcessCleanTask) obj).getItems()) {
				if (model != null && !model.isInWhiteList()) {
					processes.add(model);
				}
			}
		}
		activity.messageHandler.obtainMessage(1, processes).sendToTarget();
	}
}

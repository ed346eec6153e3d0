package com.alterel.boost.powerengine.callback;

import com.alterel.boost.powerengine.process.ProcessModel;

import java.util.List;

/**
 * Receives the apps an automatic power scan found; each model says whether it may be stopped.
 */
public interface ScanCallback {
	void onScanFinish(List<ProcessModel> processes);
}

package com.alterel.process.callback;

import com.alterel.common.callback.ProcessCleanCallback;
import com.alterel.func.process.ProcessCleanModel;
import com.alterel.func.process.ProcessModel;

import java.util.List;

/**
 * A ProcessCleaner callback under the names "scan finished" and "clean finished".
 */
public interface ProcessScanCallback extends ProcessCleanCallback {

	void onScanFinished(List<ProcessModel> result);

	void onCleanFinished(ProcessCleanModel result);

	@Override
	default void onScanResult(List<ProcessModel> processes) {
		onScanFinished(processes);
	}

	@Override
	default void onCleanResult(ProcessCleanModel model) {
		onCleanFinished(model);
	}
}

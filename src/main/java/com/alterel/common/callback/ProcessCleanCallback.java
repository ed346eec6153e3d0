package com.alterel.common.callback;

import com.alterel.func.process.ProcessCleanModel;
import com.alterel.func.process.ProcessModel;

import java.util.List;

/**
 * What ProcessCleaner reports: the processes its scan found, then the outcome of the clean.
 */
public interface ProcessCleanCallback {

	void onScanResult(List<ProcessModel> processes);

	void onCleanResult(ProcessCleanModel model);
}

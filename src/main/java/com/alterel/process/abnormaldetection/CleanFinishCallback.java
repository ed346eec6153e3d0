package com.alterel.process.abnormaldetection;

/**
 * Told when a clean of abnormal apps (frequent starts, CPU, memory) has finished.
 */
public interface CleanFinishCallback {
	void onCleanFinished();
}

package com.alterel.boost.powerengine.engine;

/**
 * Events of the local process scan; flags is the scan mode. Progress carries one
 * powerengine ProcessModel, pre-finish and finish a ProcessListResult.
 */
public interface LocalScanCallback {
	void onScanStart(int flags);

	void onScanProgress(int flags, Object data);

	void onScanPreFinish(int flags, Object data);

	void onScanFinish(int flags, Object data);
}

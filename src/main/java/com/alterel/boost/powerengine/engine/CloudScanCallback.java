package com.alterel.boost.powerengine.engine;

/**
 * Events of the cloud check that follows the local scan; progress carries one app with its
 * cloud verdict.
 */
public interface CloudScanCallback {
	void onScanStart();

	void onScanProgress(Object data);

	void onScanPreFinish(Object data);

	void onScanFinish(Object data);
}

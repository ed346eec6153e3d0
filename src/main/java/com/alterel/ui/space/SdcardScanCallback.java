/*
 * Declares callbacks for scan status, item updates, visibility changes, a pending state and scan
 * completion.
 */
package com.alterel.ui.space;

public interface SdcardScanCallback {

	public abstract void onStatusChanged(boolean pending);

	public abstract void onItemUpdated(boolean added, String key, String value,
			String modifyKey);

	public abstract void onVisibilityChanged(boolean is_visible);

	void onPending(boolean pending);

	void onFinished(boolean success);
}

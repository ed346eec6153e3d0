/*
 * Callback used by the handling helpers. onItemResult reports single-item outcomes as soon as they
 * are decided, onTypeResult reports each batch phase, and onItemDone signals that a guided flow
 * has finished.
 */
package com.alterel.process.abnormaldetection;

public interface ResultCallback {
	void onTypeResult(AbnormalDetectionUtils$HandleHelper$Type type, AbnormalDetectionUtils$HandleHelper$Result result);
	void onItemResult(Object key, AbnormalDetectionUtils$HandleHelper$Result result);
	void onItemDone(Object key);
}

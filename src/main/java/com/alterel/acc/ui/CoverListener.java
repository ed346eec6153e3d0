/*
 * Receives readiness and per-item result callbacks from the cover animation.
 */
package com.alterel.acc.ui;

public interface CoverListener
{
	void onReady();

	void onResult(boolean result);
}

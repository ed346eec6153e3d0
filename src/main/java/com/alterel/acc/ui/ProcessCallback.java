/*
 * Declares callbacks for a run's start, finish, show, hide, dismiss and scan end.
 */
package com.alterel.acc.ui;

public interface ProcessCallback
{
	void onStart();

	void onFinish(boolean result, boolean forceClose);

	void onShow();

	void onHide();

	void onDismiss();

	void onScanEnd();
}

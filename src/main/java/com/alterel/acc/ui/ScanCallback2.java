package com.alterel.acc.ui;

/**
 * Tells the owner of an AppStandbyController how the accessibility service became usable.
 */
interface ScanCallback2
{
	/** The user turned the service on while the guide tip was shown. */
	void onAccGranted();

	/** The service is connected and enabled; autoStart is the controller's auto start flag. */
	void onAccReady(boolean autoStart);
}

/*
 * Runs after the proxy activity pauses and checks whether a package whose name contains "camera"
 * is in the foreground. On the first such detection for an activity, it marks the activity, logs
 * the package and adds one quick camera use to AppSettings.
 */
package com.alterel.toolboost.quickcamera;

import com.alterel.prefs.AppSettings;
import com.alterel.security.debug.DebugLog;
import com.alterel.ui.boost.report.BoostEventReporter;
import com.alterel.util.ForegroundAppUtil;

class CameraForegroundCheck implements Runnable {

	final CameraProxyActivity activity;

	CameraForegroundCheck(CameraProxyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String topPkg = ForegroundAppUtil.getForegroundPackage();
		if (topPkg !=null && topPkg.toLowerCase().contains("camera")) {
			if (!activity.cameraDetected) {
				activity.cameraDetected = true;
				DebugLog.logWarning("Quick access camera success !!!! " + topPkg);
				BoostEventReporter ev = new BoostEventReporter();
				ev.setPage((byte) 19);
				AppSettings.getInstance(activity).incrementSumQuickCameraPhotos();
			}
		}
	}
}

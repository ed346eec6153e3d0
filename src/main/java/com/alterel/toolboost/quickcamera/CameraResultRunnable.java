/*
 * Runs after exitCamera's 1000 ms delay. It clears the quick-camera-running setting and has the
 * activity record the newest photo from the session.
 */
package com.alterel.toolboost.quickcamera;

import com.ixvatra.security.MoSecurityApplication;
import com.alterel.prefs.AppSettings;

class CameraResultRunnable implements Runnable {

	final CameraProxyActivity activity;

	CameraResultRunnable(CameraProxyActivity activity) {
		this.activity = activity;
	}

    @Override
    public void run() {
        AppSettings.getInstance(MoSecurityApplication.getInstance()).setQuickCameraRunning(false);
        activity.recordCapturedPhoto();
    }
}

/*
 * Runnable that acts only while the manager's shake detector is running: it stops the detector,
 * re-enables the keyguard and clears the stored quick camera running flag. A null or stopped
 * detector leaves everything unchanged.
 */
package com.alterel.toolboost.quickcamera;

import com.alterel.prefs.AppSettings;
import com.ixvatra.security.MoSecurityApplication;

class QuickCameraStopTask2 implements Runnable {

    final QuickCameraManager owner;

    QuickCameraStopTask2(QuickCameraManager self) {
        owner = self;
    }

    @Override
    public void run() {
        if (owner.shakeDetector != null && owner.shakeDetector.isRunning()) {
            owner.shakeDetector.stop();

            owner.reenableKeyguard();
            //setting
            AppSettings.getInstance(MoSecurityApplication.getInstance())
                    .setQuickCameraRunning(false);
        }
    }
}

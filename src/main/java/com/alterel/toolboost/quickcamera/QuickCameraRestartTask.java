package com.alterel.toolboost.quickcamera;

import com.alterel.prefs.AppSettings;
import com.ixvatra.security.MoSecurityApplication;

/**
 * Does nothing while the quick camera switch is off. Otherwise it starts the shake detector again
 * and shows the guide.
 */
class QuickCameraRestartTask implements Runnable {

    final QuickCameraManager owner;

    QuickCameraRestartTask(QuickCameraManager self) {
        owner = self;
    }

    @Override
    public void run() {
        boolean bOpen = AppSettings.getInstance(MoSecurityApplication.getInstance())
                .isQuickCameraSwitch();
        if (!bOpen) {
            return;
        }

        if (owner.shakeDetector != null) {
            owner.shakeDetector.start();
        }

        //add tip
        owner.showGuide();

    }
}

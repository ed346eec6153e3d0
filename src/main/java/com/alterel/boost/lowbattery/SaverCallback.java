/*
 * Cleanup listener for the boost that ScanResultListener starts. Only a cleanup error has an
 * effect, switching the permanent low-battery notification to remote mode 8; finish and progress
 * are ignored.
 */
package com.alterel.boost.lowbattery;

import com.alterel.boost.boostengine.clean.CleanListener;
import com.ixvatra.security.MoSecurityApplication;

class SaverCallback implements CleanListener {
    final ScanResultListener listener;

    SaverCallback(ScanResultListener owner) {
        this.listener = owner;
    }

    @Override
    public void onTaskFinished(int i) {
    }

    @Override
    public void onTaskProgress(int i, Object obj) {
    }

    @Override
    public void onTaskError(int i, Object obj) {
        LowBatteryPermanentNotification.getInstance(MoSecurityApplication.getInstance()).sendRemoteMode(8);
    }
}

/*
 * Compares the current mobile data state with the one stored in preferences and saves any new
 * value. Only a change to connected or disconnected fills the status with state, network type and
 * time, and counts as a change. Other states, such as connecting, are stored but not reported.
 */
package com.alterel.boost.sceneengine.report;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.alterel.prefs.AppSettings;

class TelephonyStateChecker implements StateChecker {

    private TelephonyManager telephony;

    public TelephonyStateChecker(Context context) {
        telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public boolean check(NetworkStatus status) {
        if (status == null) {
            return false;
        }

        // Holds the state saved by the previous check; the first run compares against the
        // preference store's default.
        int lastStatus = AppSettings.getInstance(NetworkStatusMonitor.appContext)
                    .getInfocGetLastDataStatus();
        int currentStatus = telephony.getDataState();
        if (lastStatus == currentStatus) {
            return false; // no change
        }

        // data state changed
        AppSettings.getInstance(NetworkStatusMonitor.appContext)
                .setInfocGetLastDataStatus(currentStatus);
        if (currentStatus == TelephonyManager.DATA_CONNECTED
                || currentStatus == TelephonyManager.DATA_DISCONNECTED) {
            status.mobileDataState = (byte) currentStatus;
            status.networkType = (byte) (telephony.getNetworkType());
            status.mobileDataTime = (int) (System.currentTimeMillis() / 1000);
            return true; // mobile data has changed
        }

        return false; // no data changed
    }

}

/*
 * Reduces wifi to enabled (1) or disabled (0) and compares it with the value stored by the
 * previous check. On a change it saves the new value and writes the state and epoch seconds into
 * the status.
 */
package com.alterel.boost.sceneengine.report;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.alterel.prefs.AppSettings;

class WifiStateChecker implements StateChecker{

    private WifiManager wifi;

    public WifiStateChecker(Context context) {
        wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public boolean check(NetworkStatus status) {
        if (status == null) {
            return false;
        }

        int lastStatus = AppSettings.getInstance(NetworkStatusMonitor.appContext)
                    .getInfocGetLastWifiStatus();
        // Intermediate states such as enabling count as 0 here, because isWifiEnabled is true only
        // when wifi is fully enabled.
        int currentStatus = wifi.isWifiEnabled() ? 1 : 0;
        if (lastStatus == currentStatus) {
            return false; // no change
        }

        // wifi status has changed
        AppSettings.getInstance(NetworkStatusMonitor.appContext)
                    .setInfocGetLastWifiStatus(currentStatus);
        status.wifiState = (byte) currentStatus;
        status.wifiTime = (int) (System.currentTimeMillis() / 1000);
        return true; // wifi status has changed
    }
}

package com.alterel.boost.sceneengine.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps the times the reporter needs: when the device last had a network and when a hotspot was
 * switched on. Wifi left on without a connection, or a new hotspot, asks for a wifi report.
 */
class NetworkStateReceiver extends BroadcastReceiver {
   static final String ACTION_AP_STATE = "android.net.wifi.WIFI_AP_STATE_CHANGED";
   static final int AP_STATE_ENABLED = 13;

   final WifiOnNoConnectReporter reporter;

   NetworkStateReceiver(WifiOnNoConnectReporter reporter) {
      this.reporter = reporter;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
         ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
         NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
         if (info != null && info.isConnected()) {
            reporter.prefs.putLong("wifionnoconnectinfoc_last_have_net_time", System.currentTimeMillis());
         } else if (reporter.isWifiEnabled()) {
            reporter.reportWifiStatus();
         }
      } else if (ACTION_AP_STATE.equals(action)) {
         if (intent.getIntExtra("wifi_state", 0) == AP_STATE_ENABLED) {
            reporter.prefs.putLong("wifionnoconnectinfoc_last_ap_connect_time", System.currentTimeMillis());
            reporter.apConnectFlag = 0;
            reporter.reportWifiStatus();
         } else {
            reporter.apConnectFlag = 1;
         }
      }
   }
}

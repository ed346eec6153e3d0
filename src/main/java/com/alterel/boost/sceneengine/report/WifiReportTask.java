/*
 * Runs once per throttled WifiOnNoConnectReporter request and can send up to two HardDataReport
 * records. Each record depends on a nonzero timestamp saved in AppSettings: one for the last time
 * the network was available and one for the last access-point connection.
 */
package com.alterel.boost.sceneengine.report;

import com.alterel.boost.sceneengine.mainengine.util.SceneLogger;

class WifiReportTask implements Runnable {

   final WifiOnNoConnectReporter owner;

   WifiReportTask(WifiOnNoConnectReporter owner) {
      this.owner = owner;
   }

   @Override
   public void run() {

      if (owner.prefs.getLong2("wifionnoconnectinfoc_last_have_net_time", 0L) != 0) {
         // t is 0 while connected; otherwise it is the milliseconds since the network was last
         // available, for example 60000 ms gives 60 in the report.
         long t = SceneLogger.isNetworkConnected(owner.context) ? 0 : (System
               .currentTimeMillis() - owner.prefs.getLong2(
               "wifionnoconnectinfoc_last_have_net_time", 0L));
         // First value: 1 if Wi-Fi is on, else 2. Second value: 1 if connected, else 2. Third
         // value: t in seconds.
         HardDataReport
               .create(
                     (byte) (owner.isWifiEnabled() ? 1 : 2),
                     SceneLogger.isNetworkConnected(owner.context) ? (byte) 1
                           : (byte) 2, (int) (t / 1000L)).report();
      }

      if (owner.prefs.getLong2("wifionnoconnectinfoc_last_ap_connect_time",
            0L) != 0) {
         // The access-point record always uses type 3 with status 1. The third value is 0 when a
         // flagged row exists.
         if (owner.apConnectFlag == 0) {
            if(owner.hasFlaggedArpEntry()){
               HardDataReport
               .create((byte) 3, (byte) 1, 0).report();
            }else{
               // Without a flagged row, the third value is the raw milliseconds since the last
               // access-point connection cast to int, unlike the seconds used in the first record.
               HardDataReport.create(
                     (byte) 3,
                     (byte) 1,
                     (int) (System.currentTimeMillis() - owner.prefs.getLong2(
                        "wifionnoconnectinfoc_last_ap_connect_time", 0L))).report();
            }
         }
      } 
   }
}

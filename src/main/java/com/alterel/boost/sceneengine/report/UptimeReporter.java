/*
 * Reports how much device uptime and wall-clock time passed between two calls. Each reportUptime
 * saves the current values into AppSettings and sends them together with the previously saved
 * pair. If uptime has gone backwards, for example after a reboot, it resets the saved pair instead
 * of reporting.
 */
package com.alterel.boost.sceneengine.report;

import android.os.SystemClock;
import android.util.Log;

import com.alterel.boost.sceneengine.mainengine.debug.DebugConfig;
import com.alterel.kinfoc.InfocReporter3;
import com.alterel.prefs.AppSettings;
import com.alterel.ui.process.PowerCloudConfig;
import com.ixvatra.security.MoSecurityApplication;

public class UptimeReporter {
    
   /**
    * Returns early when PowerCloudConfig does not allow the report. Otherwise, for example with
    * stored uptime 5000 and current uptime 5600, it saves 5600 and reports upt1=5000&upt2=5600.
    */
   public void reportUptime(){
      if(!isReportEnabled()){
         return;
      }
      
      int storedUptime = getSavedUptime();
      int storedRtc = getSavedRtc();
      // Both clocks are truncated to whole seconds and cast to int. uptimeMillis stops during deep
      // sleep, while currentTimeMillis does not.
      int currentUptime = (int) (SystemClock.uptimeMillis() / 1000);
      int currentRtc = (int) (System.currentTimeMillis() / 1000);
      // uptime fell below the saved value: start over
      if(currentUptime < storedUptime){
         resetUptime();
         return;
      }
      UptimeData uptimeData = new UptimeData();
      uptimeData.storedUptime = storedUptime;
      uptimeData.currentUptime = currentUptime;
      uptimeData.storedRtc = storedRtc;
      uptimeData.currentRtc = currentRtc;
      // The new values are saved before sending, so the next call measures from now whatever
      // happens in the report.
      saveUptime(currentUptime);
      saveRtc(currentRtc);
      sendUptimeData(uptimeData);
   }
    
   private void resetUptime(){
      saveRtc(0);
      saveUptime(0);    
   }
    
   private boolean isReportEnabled(){
      return PowerCloudConfig.isReportAccUptimeAllowed(true);  
   }
    
   private int getSavedRtc(){
      return AppSettings.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).getInfocUtAccutReportRtc();  
   }
   
   private int getSavedUptime(){
      return AppSettings.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).getInfocUtAccutReportUt();    
   }
    
   private void saveRtc(int time){
      AppSettings.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).setInfocUtAccutReportRtc(time);
   }
   
   private void saveUptime(int time){
      AppSettings.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).setInfocUtAccutReportUt(time);
   }
    
   private void sendUptimeData(UptimeData data) {
      if (data != null) {
         StringBuffer dataString = new StringBuffer();
         // The payload is a query-style string of four key=value pairs, sent under a fixed table
         // name and logged only in debug builds.
         dataString.append("upt1=" + data.storedUptime)
               .append("&upt2=" + data.currentUptime)
               .append("&rtc1=" + data.storedRtc)
               .append("&rtc2=" + data.currentRtc);
         InfocReporter3.getInstance().reportData("cmlite_standby_accupt", dataString.toString());
         if(DebugConfig.DEBUG){
            Log.d("UptimeReport", "dataString = " + dataString.toString());
         }
      }
   }
}

/*
 * Lazy singleton that registers a receiver for connectivity and hotspot state changes, and
 * throttles a delayed WifiReportTask. The task reads the timestamps kept in AppSettings, uses
 * isWifiEnabled, and calls hasFlaggedArpEntry to decide what to report.
 */
package com.alterel.boost.sceneengine.report;

import android.content.Context;
import android.content.IntentFilter;
import android.provider.Settings;

import com.alterel.boost.sceneengine.SceneEngineWrapper;
import com.alterel.prefs.AppSettings;
import com.alterel.watcher.BackgroundThread;
import com.ixvatra.security.MoSecurityApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Iterator;

public class WifiOnNoConnectReporter {
   
   private static String logTag = "WifiOnNoConnectInfoc";

   private static WifiOnNoConnectReporter instance;
   
   /**
    * Byte values that are turned into the path of the file readArpEntries reads.
    */
   private static final byte[] arpFileBytes = { 47, 112, 114, 111, 99, 47, 110, 101, 116, 47, 97, 114, 112 };

   Context context;
   AppSettings prefs;
   SceneEngineWrapper engine;
   /**
    * WifiReportTask sends its access-point report only while this is 0.
    */
   int apConnectFlag = 0;
   
   private WifiOnNoConnectReporter(){
      this.context = MoSecurityApplication.getInstance().getApplicationContext();
      this.prefs = AppSettings.getInstance(this.context);
      this.engine = SceneEngineWrapper.getInstance();
      IntentFilter localIntentFilter = new IntentFilter();
      localIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      localIntentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
      // The receiver is registered only when the application context is available; it is never
      // unregistered here.
      if (context != null){
         context.registerReceiver(new NetworkStateReceiver(this), localIntentFilter);
      }
   }
   
   /**
    * Locking on the class keeps concurrent first callers from creating two instances and
    * registering two receivers.
    */
   public static WifiOnNoConnectReporter getInstance() {
      synchronized (WifiOnNoConnectReporter.class) {
         if (instance == null) {
            instance = new WifiOnNoConnectReporter();
         }
      }
      return instance;
   }
   
   /**
    * Reads the system setting wifi_on, treating a missing value as 0 (off); returns false without
    * a context.
    */
   final boolean isWifiEnabled(){
      if(this.context != null){
         return Settings.System.getInt(context.getContentResolver(), "wifi_on", 0) == 1; 
      }
      return false;
   }
   
   public void reportWifiStatus(){
      // report at most once every four hours
      if(System.currentTimeMillis() - prefs.getLong2("wifionnoconnectinfoc_last_report_time", 0L)> 14400000){
         // The timestamp is saved before the task runs, so calls within the window are skipped
         // even if the task later fails; the task runs ten seconds later on the background thread.
         prefs.putLong("wifionnoconnectinfoc_last_report_time", System.currentTimeMillis());
         BackgroundThread.getHandler().postDelayed(new WifiReportTask(this), 10000L);
      }
   }
   
   /**
    * Reads the file line by line and keeps only lines with at least four columns. Any exception is
    * printed and the rows read so far are returned, so a missing file gives an empty list.
    */
   private ArrayList<ArpEntry> readArpEntries(){
      ArrayList<ArpEntry> result = new ArrayList<ArpEntry>();
      BufferedReader br = null;
      try{
         br = new BufferedReader(new FileReader(new String(arpFileBytes)));
         String line = "";
         String[] arrayOfString = null;
         ArpEntry entry = null;
         while ((line = br.readLine()) != null) {
            // Splitting on runs of spaces means a line such as "a b c d" gives ip a, flags c and
            // hwAddress d.
            arrayOfString = line.split(" +");
            if ((arrayOfString != null) && (arrayOfString.length >= 4)) {
               entry = new ArpEntry();
               entry.ip = arrayOfString[0];
               entry.hwAddress = arrayOfString[3];
               entry.flags = arrayOfString[2];
               result.add(entry);
            }
         }
      } catch (Exception localException){
         localException.printStackTrace();
      } finally {
         if (br != null) {
            try {
               br.close();
            } catch (Exception closeException) {
               closeException.printStackTrace();
            }
         }
      }
      return result;
   }
   
   /**
    * True when any row's flags text contains the character 2; for example "0x2" matches and "0x0"
    * does not. An empty list gives false.
    */
   final boolean hasFlaggedArpEntry(){
      ArrayList<ArpEntry> entries = this.readArpEntries();
      boolean ret = false;
      if(entries.size() >= 1){
         Iterator iter = entries.iterator();
         ArpEntry entry;
         while(iter.hasNext()){
            entry = (ArpEntry)iter.next();
            if(entry != null){
               if (entry.flags.contains("2")){
                  ret = true;   
                  break;
               }
            }
         }
      }
      return ret;
   }
  
}

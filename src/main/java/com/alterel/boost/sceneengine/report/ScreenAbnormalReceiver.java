/*
 * Receives the broadcast that starts the monitor's watch and stamps its start time.
 */
package com.alterel.boost.sceneengine.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

class ScreenAbnormalReceiver extends BroadcastReceiver{
   
    final ScreenKeepOnMonitor engine;
 
    ScreenAbnormalReceiver(ScreenKeepOnMonitor engine) {  
       this.engine = engine;    
    }  
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
      String action = intent.getAction();
      // Only the first matching broadcast while not watching records screenOffStart; repeats keep
      // the earlier time. elapsedRealtime keeps counting through deep sleep.
      if (("com.alterel.screenabnormalwatcher".equals(action)) && !engine.watching){
         engine.watching = true;
         engine.screenOffStart = SystemClock.elapsedRealtime();
      }
   }
 
}

/*
 * Polls a ScreenMotionMonitor for motion on the given looper. START posts an immediate ING tick,
 * and each tick first asks the monitor whether to stop, then samples its motion detector. A stop
 * request or any detected motion ends the loop without calling the listener. After loopTimes
 * motion-free ticks the listener is called once and the loop ends. END clears the monitor's
 * screenOn and interrupted flags and the tick counter, so the next START begins from zero.
 */
package com.alterel.boost.sceneengine.mainengine.monitor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import com.alterel.boost.sceneengine.mainengine.debug.DebugConfig;

class IndoorMotionHandler extends Handler{
    
    final ScreenMotionMonitor monitor;
    
    int loopCount = 0;
    
    public IndoorMotionHandler(ScreenMotionMonitor monitor, Looper looper) {
        super(looper);
        this.monitor = monitor;
    }
    
    @Override
    public void handleMessage(Message msg) 
    {
        switch( msg.what )
        {
            case MSG_ON_LOOP_END:
            {
               this.monitor.screenOn = false;
               this.monitor.interrupted = false;
               loopCount = 0;
               // Dropping queued START, ING and END messages keeps a tick that was already
               // scheduled with a delay from carrying the finished loop on.
               removeMessages( MSG_ON_LOOP_START );
               removeMessages( MSG_ON_LOOP_ING );
               removeMessages( MSG_ON_LOOP_END );
            }
               break;
            case MSG_ON_LOOP_START:
               sendEmptyMessage( MSG_ON_LOOP_ING );
               break;
            case MSG_ON_LOOP_ING:
             {
                 loopCount++;
                 if(this.monitor.shouldStop())
                 { 
                     if(DebugConfig.DEBUG)
                     {
                         Log.d(TAG , "SceneIndoorScreenMotionDetectMonitor isNeedInterupted ,monitor stop" ) ;
                     }
                     sendEmptyMessage(MSG_ON_LOOP_END);
                     return ;
                 }
                 
                 boolean isMotion = this.monitor.motionDetector.detectMotion();
                 if(isMotion)
                 {
                     if( DebugConfig.DEBUG )
                         Log.d(  TAG , "SceneIndoorScreenMotionDetectMonitor isMotion = true ,monitor stop" ) ;
                     sendEmptyMessage(MSG_ON_LOOP_END);
                     return ;
                 }
                 
                 if(DebugConfig.DEBUG)
                 {
                     Log.d(  TAG , "SceneIndoorScreenMotionDetectMonitor looping times = " + loopCount   ) ;
                 }
                 
                 // Ticks are spaced loopPeriodMillis apart. For example, loopTimes 3 reports on
                 // the third tick after two delays, and loopTimes of 0 or less reports on the
                 // first tick.
                 if(loopCount >= this.monitor.loopTimes) 
                 {
                     if(DebugConfig.DEBUG){
                         Log.d(TAG , "SceneIndoorScreenMotionDetectMonitor countTimes >= LOOP_TIMES ,monitor success" )  ;
                     }
                     // This line is reached only when the current tick saw no motion, so the value
                     // passed is false.
                     this.monitor.listener.onMonitorResult(isMotion) ;
                     sendEmptyMessage(MSG_ON_LOOP_END);
                     return;
                 }
                 sendEmptyMessageDelayed(MSG_ON_LOOP_ING, this.monitor.loopPeriodMillis );
             }
                break;
            default:
                break;
        }
    }
    
    private static final String TAG = "cm_scene_detect";

    private static final int MSG_ON_LOOP_END    = 0;
    private static final int MSG_ON_LOOP_START  = 1;
    private static final int MSG_ON_LOOP_ING    = 2;
}

/*
 * Reacts to the screen turning off, as delivered through the MonitorManager listener. It records
 * the off state and time, disables the watcher, reports event 10 and clears the unlock flag. In
 * the service process it may post TimerRestartTask for a process clean, schedules
 * MainProcessLaunchTask, and notifies camera, battery, charge, Wi-Fi, keep-on, auto-clean,
 * low-battery and hardware components. Both delayed tasks check ScreenState again when they fire,
 * so they do nothing if the screen came back on within 30 s.
 */
package com.drarivik.cleaner.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.alterel.acc.charge.StandbyStateTracker;
import com.alterel.batteryinfoc.BatteryInfoCollector;
import com.alterel.boost.boostengine.autoclean.AutoCleanTrigger;
import com.alterel.boost.lowbattery.LowBatteryController;
import com.alterel.boost.sceneengine.report.HardwareStatusCollector;
import com.alterel.boost.sceneengine.report.ScreenKeepOnMonitor;
import com.alterel.boost.sceneengine.report.WifiOnNoConnectReporter;
import com.alterel.base.SizeFormatter;
import com.alterel.prefs.AppSettings;
import com.alterel.toolboost.quickcamera.QuickCameraManager;
import com.alterel.util.BatteryStatsCollector;
import com.alterel.util.ChargeStatsCollector;
import com.alterel.watcher.WatcherServiceManager;
import com.ixvatra.security.AppRuntime;
import com.ixvatra.security.MoSecurityApplication;
import com.ixvatra.security.monitor.MonitorListener;
import com.ixvatra.security.monitor.MonitorManager;

import java.util.Timer;

public class ScreenOffHandler implements MonitorListener
{
    /**
     * Created lazily on the first getInstance call and then shared.
     */
    private static ScreenOffHandler instance = null;

    /**
     * Timer for the pending process clean. TimerRestartTask cancels and replaces it, so only the
     * latest screen-off's clean stays scheduled.
     */
    Timer  timer = null;
    /**
     * One shared TimerRestartTask, posted again on each qualifying screen-off.
     */
    Runnable screenOffTask = new TimerRestartTask(this);
    /**
     * Created on first use on the main looper, so TimerRestartTask always runs on the main thread.
     */
    private Handler handler = null;
    /**
     * Separate timer for MainProcessLaunchTask, replaced by scheduleLaunch.
     */
    private Timer launchTimer = null;

    public static ScreenOffHandler getInstance()
    {
        if (instance == null)
        {
            instance = new ScreenOffHandler();
        }
        return instance;
    }

    /**
     * A null intent, an empty action or any action other than screen-off is ignored.
     */
    private void handleScreenOff(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                    // First state
                    ScreenState.getInstance().setState(ScreenState.STATE_SCREEN_OFF);
                    ScreenState.getInstance().setLastScreenOffTime(System.currentTimeMillis());

                    WatcherServiceManager.getInstance().disableWatch();
                    SizeFormatter.report(context, 10);
                    // ScreenUnlockThread or KeyguardCheckTask sets this flag back to true once the
                    // device is unlocked.
                    AppSettings.getInstance(context).setScreenUnlock(false);
                    
                    // The work below runs only in the service process; other processes stop after
                    // clearing the unlock flag.
                    if (AppRuntime.isServiceProcess()) {
                    	postTaskIfIdle(context);

                        scheduleLaunch(context);
                        
                    	QuickCameraManager.getInstance().handleEvent(ScreenState.STATE_SCREEN_OFF);
                    	BatteryInfoCollector.getInstance().onScreenOff();
                    	StandbyStateTracker.getInstance().onScreenOff();
                    	BatteryStatsCollector.getInstance().onPause();
                    	ChargeStatsCollector.getInstance().onBackground();
                    	WifiOnNoConnectReporter.getInstance().reportWifiStatus();
                    	ScreenKeepOnMonitor.getInstance().stopWatch();
                    	AutoCleanTrigger.runAutoClean();
                    	LowBatteryController.runCheckTask();
                    	HardwareStatusCollector.getInstance().stop();              
                    }
                }
            }
        }
    }
    

    /**
     * A fresh Timer each time that replaces and cancels the previous one; the task runs after
     * 30000 ms (30 s) and checks the screen again itself.
     */
    private void scheduleLaunch(Context context) {
        if (launchTimer != null) {
            launchTimer.cancel();
        }
        Timer timer = new Timer();
        launchTimer = timer;
        MainProcessLaunchTask task = new MainProcessLaunchTask(this, context);
        timer.schedule(task, 30000);
    }

    /**
     * Posts only when killing processes on screen-off is enabled and TelephonyMonitor reports no
     * ringing or off-hook call. If the monitor is not listening, it reports idle.
     */
    private void postTaskIfIdle(Context context)
    {

    	if (AppSettings.getInstance(context).isKillProcessScreenOff() && !TelephonyMonitor.getInstance().isInCall()) {
	    	Context appctx = MoSecurityApplication.getInstance().getApplicationContext();
	    	if (null == handler) {
	    		handler = new Handler(appctx.getMainLooper());
	    	}
	    	handler.post(screenOffTask);
    	}
    }
    
    /**
     * Only EVENT_SCREEN_OFF is handled; sender and param are cast to Context and Intent. Always
     * returns 1.
     */
    @Override
    public int onEvent(int event, Object sender, Object param) {
        if (MonitorManager.EVENT_SCREEN_OFF == event) {
            Context context = (Context) sender;
            Intent intent = (Intent) param;
     
            handleScreenOff(context, intent);
        }
 
        return 1;
    }
}

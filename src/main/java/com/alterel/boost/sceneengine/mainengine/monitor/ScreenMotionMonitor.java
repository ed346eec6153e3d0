/*
 * Sets up an indoor stillness check that posts messages to an IndoorMotionHandler and registers a
 * ScreenMotionReceiver for screen-on broadcasts. The constructor reads loop count and period from
 * MonitorConfig with the same limits as IndoorACMonitor. start sets screenOn, clears interrupted
 * and posts the first message. shouldStop is true once interrupted is set or the indoor condition
 * fails.
 */
package com.alterel.boost.sceneengine.mainengine.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.util.Log;

import com.alterel.boost.sceneengine.mainengine.debug.DebugConfig;
import com.alterel.boost.sceneengine.mainengine.util.SceneLogger;

/**
 * 室内检测，监听亮屏广播
 *
 */

public class ScreenMotionMonitor extends Monitor {

    SensorProbe motionDetector;
    int loopTimes = 5;
    long loopPeriodMillis = 60 * 1000;
    private Context context;

    /**
     * isRunning returns screenOn, and start sets it true; start clears interrupted, which
     * shouldStop reads.
     */
    boolean screenOn;
    boolean interrupted;

    /**
     * Static, so each new instance replaces the handler that every instance uses.
     */
    private static IndoorMotionHandler handler = null;

    private final int MSG_START   = 1;
    private final int MSG_CHECK   = 2;
    private final int MSG_STOP = 0;

    private BroadcastReceiver screenReceiver;
    public ScreenMotionMonitor(MonitorListener listener, Looper looper, Context context, SensorProbe motionDetector, MonitorConfig config) {
        super(listener);
        this.screenReceiver = new ScreenMotionReceiver(this);
        if (config != null) {
            // Example: indoorLoopTimes 0 keeps 5, and indoorLoopPeriodMillis 999 keeps 60000.
            this.loopTimes = config.indoorLoopTimes < 1 ? this.loopTimes : config.indoorLoopTimes;
            this.loopPeriodMillis = config.indoorLoopPeriodMillis < 1000 ? this.loopPeriodMillis : config.indoorLoopPeriodMillis;
        }

        this.motionDetector = motionDetector;
        this.handler = new IndoorMotionHandler(this, looper);
        this.context = context;

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // The receiver is registered once per instance, in the constructor rather than in start.
        context.registerReceiver(screenReceiver, filter);
    }

    @Override
    public void start() {
        if (handler == null || listener == null || motionDetector == null) {
            return;
        }
        screenOn = true;
        interrupted = false;
        handler.sendEmptyMessage(MSG_START);
        if (DebugConfig.DEBUG) {
            Log.d("cm_scene_detect","SceneIndoorScreenMotionDetectMonitor startMonitor");
        }
    }

    @Override
    public boolean isRunning() {
        synchronized (this) {
            return screenOn;
        }
    }

    public boolean shouldStop() {
        return (interrupted || !SceneLogger.isIndoorConditionMet(context));
    }
}

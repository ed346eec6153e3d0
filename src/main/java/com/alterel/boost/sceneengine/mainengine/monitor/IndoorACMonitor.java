/*
 * Configures and starts IndoorACHandler's loop, which reports once the device stays still through
 * a set number of periodic checks while the AC and indoor conditions hold. The constructor takes
 * loop count and period from MonitorConfig and builds the handler. start sets running and posts
 * the first message, and the handler clears running when a run ends.
 */
package com.alterel.boost.sceneengine.mainengine.monitor;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.alterel.boost.sceneengine.mainengine.debug.DebugConfig;
import com.alterel.boost.sceneengine.mainengine.util.SceneLogger;

/**
 * 室内检测：按周期检查设备是否移动，达到次数仍未移动则回调结果。
 *
 */

public class IndoorACMonitor extends Monitor {

    SensorProbe motionDetector;
    int loopTimes = 5;
    long loopPeriodMillis = 60 * 1000;

    boolean running;
    private Context context;

    /**
     * Static, so each new instance replaces the handler that every instance uses.
     */
    private static IndoorACHandler handler = null;

    /**
     * Must keep the values of IndoorACHandler's constants of the same names.
     */
    private final int MSG_START   = 1;
    private final int MSG_CHECK   = 2;
    private final int MSG_STOP = 0;

    public IndoorACMonitor(MonitorListener listener, Looper looper, Context context, SensorProbe motionDetector, MonitorConfig config) {
        super(listener);

        if (config != null) {
            // Example: indoorLoopTimes 0 keeps 5, and indoorLoopPeriodMillis 999 keeps 60000.
            this.loopTimes = config.indoorLoopTimes < 1 ? this.loopTimes : config.indoorLoopTimes;
            this.loopPeriodMillis = config.indoorLoopPeriodMillis < 1000 ? this.loopPeriodMillis : config.indoorLoopPeriodMillis;
        }

        this.context = context;
        this.motionDetector = motionDetector;
        this.handler = new IndoorACHandler(this, looper);
    }

    @Override
    public void start() {
        if (handler == null || listener == null || motionDetector == null) {
            return;
        }
        running = true;
        handler.sendEmptyMessage(MSG_START);
        if (DebugConfig.DEBUG) {
            Log.d("cm_scene_detect","SceneIndoorACMotionDetectMonitor startMonitor");
        }
    }

    @Override
    public boolean isRunning() {
        synchronized (this) {
            return running;
        }
    }

    /**
     * True when either condition from SceneLogger no longer holds.
     */
    public boolean shouldStop() {
        return (!SceneLogger.isAcConditionMet(context) || !SceneLogger.isIndoorConditionMet(context));
    }
}

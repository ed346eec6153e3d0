/*
 * Runs IndoorACMonitor's stillness loop on the given looper. Each MSG_CHECK first asks the owner
 * whether the AC and indoor conditions still hold, then asks the SensorProbe whether the device
 * moved. Losing a condition or detecting motion ends the run without calling the listener. After
 * loopTimes checks with neither, spaced loopPeriodMillis apart, the listener is called. MSG_STOP
 * clears the owner's running flag, the counter and pending messages.
 */
package com.alterel.boost.sceneengine.mainengine.monitor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.alterel.boost.sceneengine.mainengine.debug.DebugConfig;

class IndoorACHandler extends Handler {

    /**
     * Same values as IndoorACMonitor's own constants, which it sends through this handler.
     */
    private static final int MSG_START   = 1;
    private static final int MSG_CHECK   = 2;
    private static final int MSG_STOP = 0;

    final IndoorACMonitor owner;
    int count = 0;

    public IndoorACHandler(IndoorACMonitor owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START:
                sendEmptyMessage(MSG_CHECK);
                break;
            case MSG_CHECK:
                count++;
                boolean interrupt = owner.shouldStop();
                if (interrupt) {
                    if (DebugConfig.DEBUG) {
                        Log.d("cm_scene_detect","SceneIndoorACMotionDetectMonitor isNeedInterupted ,monitor stop");
                    }
                    sendEmptyMessage(MSG_STOP);
                    return;
                }
                // Motion ends the run without a callback.
                boolean isMotion = owner.motionDetector.detectMotion();
                if (isMotion) {
                    if (DebugConfig.DEBUG) {
                        Log.d("cm_scene_detect","SceneIndoorACMotionDetectMonitor isMotion = true ,monitor stop");
                    }
                    sendEmptyMessage(MSG_STOP);
                    return;
                }
                if (DebugConfig.DEBUG) {
                    Log.d("cm_scene_detect","SceneIndoorACMotionDetectMonitor looping times = " + count);
                }
                // Example: with the defaults of 5 checks a minute apart, the fifth check runs
                // about four minutes after start.
                if (count >= owner.loopTimes) {
                    if (DebugConfig.DEBUG) {
                        Log.d("cm_scene_detect","SceneIndoorACMotionDetectMonitor countTimes >= LOOP_TIMES ,monitor success");
                    }
                    // isMotion is false here because true returned above, so a completed run
                    // reports false.
                    owner.listener.onMonitorResult(isMotion);
                    sendEmptyMessage(MSG_STOP);
                    return;
                }
                sendEmptyMessageDelayed(MSG_CHECK, owner.loopPeriodMillis);
                break;
            case MSG_STOP:
                // running is cleared only here.
                owner.running = false;
                count = 0;
                removeMessages(MSG_START);
                removeMessages(MSG_CHECK);
                removeMessages(MSG_STOP);
                break;
            default:
                break;
        }
    }
}

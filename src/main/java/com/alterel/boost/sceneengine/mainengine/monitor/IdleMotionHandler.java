/*
 * Runs IdleMotionMonitor's polling loop on the given looper: up to ten checks five seconds apart.
 * Each check tests the owner's interrupt flag, the battery level and two idle conditions from
 * SceneLogger. The result is true only if all ten checks pass, and any failing check stops the run
 * early with false. MSG_STOP reports the result, resets the counters and sets the owner's static
 * motionDetected flag.
 */
package com.alterel.boost.sceneengine.mainengine.monitor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alterel.boost.sceneengine.mainengine.util.SceneLogger;

class IdleMotionHandler extends Handler {
    public static final int MSG_START   = 1;
    public static final int MSG_CHECK   = 2;
    public static final int MSG_STOP = 0;

    int count = 0;
    /**
     * Result handed to the listener on MSG_STOP; reset right after reporting.
     */
    boolean motionFound = false;

    final IdleMotionMonitor owner;

    public IdleMotionHandler(IdleMotionMonitor owner, Looper looper) {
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
                if (owner.isInterrupted()) {
                    //interrupted
                    sendEmptyMessage(MSG_STOP);
                } else if (SceneLogger.getBatteryLevel() < 0.1f || SceneLogger.isIdleBlocked(owner.context) || !SceneLogger.isIdleAllowed(owner.context)) {
                    //exit when battery level < 10% or the idle conditions are not met
                    motionFound = false;
                    sendEmptyMessage(MSG_STOP);
                } else if (count >= 10) {
                    //检查10次后结束
                    motionFound = true;
                    // The tenth check, about 45 seconds after start, follows nine passing ones.
                    sendEmptyMessage(MSG_STOP);
                } else {
                    sendEmptyMessageDelayed(MSG_CHECK, 5000);
                }
                break;
            case MSG_STOP:
                // Each run reports here, whichever branch sent MSG_STOP.
                owner.listener.onMonitorResult(motionFound);
                motionFound = false;
                count = 0;
                // isRunning returns this flag; start clears it and the end of each run sets it.
                owner.motionDetected = true;
                removeMessages(MSG_START);
                removeMessages(MSG_CHECK);
                removeMessages(MSG_STOP);

                break;
            default:
                break;
        }
    }
}

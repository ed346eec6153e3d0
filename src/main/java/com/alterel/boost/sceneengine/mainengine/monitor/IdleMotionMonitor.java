/*
 * Starts IdleMotionHandler's ten-step idle check. start clears the shared motionDetected flag and
 * posts MSG_START, and the handler sets the flag again when a run ends, so isRunning returns true
 * once a run has finished.
 */
package com.alterel.boost.sceneengine.mainengine.monitor;

import android.content.Context;
import android.os.Looper;

/**
 * 周期性检查电量与设备状态，条件持续满足时回调结果。
 *
 */

public class IdleMotionMonitor extends Monitor {

    /**
     * Static, so every instance shares it.
     */
    static volatile boolean motionDetected = false;
    private IdleMotionHandler handler = null;
    Context context;

    public IdleMotionMonitor(MonitorListener listener, Looper looper, Context context) {
        super(listener);
        handler = new IdleMotionHandler(this, looper);
        this.context = context;
    }

    @Override
    public void start() {
        if(listener == null) {
            return;
        }
        motionDetected = false;
        handler.sendEmptyMessage(IdleMotionHandler.MSG_START);
    }

    @Override
    public boolean isRunning() {
        synchronized (this) {
            return motionDetected;
        }
    }

    /**
     * Returns false in all cases, so the handler's interrupt branch is never taken.
     */
    public boolean isInterrupted() {
        return false;
    }
}

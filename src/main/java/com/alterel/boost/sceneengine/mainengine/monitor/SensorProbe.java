/*
 * Gives blocking, one-shot sensor reads. getLightLevel registers a LightSensorListener, and
 * detectMotion starts a MotionDetector. Each then waits up to 3 seconds on its own lock until the
 * callback stores a value, sets its done flag and notifies. The done flag catches a callback that
 * lands before the wait starts. On a timeout the last stored value is returned, which is initially
 * 0 or false.
 */
package com.alterel.boost.sceneengine.mainengine.monitor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;

public class SensorProbe {

    private Context context;
    private Handler handler;

    SensorManager sensorManager;
    private Sensor lightSensor;

    private MotionDetector motionDetector;

    boolean motionDone;
    boolean motionResult;
    Object motionLock = new Object();

    boolean lightDone;
    float lightLevel;
    Object lightLock = new Object();

    public SensorProbe(Context context, Handler handler) {
        this.context = context;
        // With a null context or handler the constructor returns early and leaves sensorManager
        // and lightSensor null, so getLightLevel then returns 0 without waiting.
        if (this.context == null || handler == null) {
            // invalid parameters
            return;
        }

        this.handler = handler;
        this.sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        this.lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
    }

    public float getLightLevel() {
        float res = 0;
        if (this.lightSensor != null && sensorManager != null) {
            synchronized (this.lightLock) {
                // wait for a fresh reading on every call
                this.lightDone = false;
                // The lock is held while registering, so the listener's synchronized notify cannot
                // run until wait releases the lock. This keeps the wake-up from being lost.
                if (this.sensorManager.registerListener(new LightSensorListener(this), this.lightSensor, SensorManager.SENSOR_DELAY_NORMAL)) {
                    // registered
                }
                try {
                    if (this.lightDone == false) {
                        // The timed wait bounds the block at 3 seconds if no reading arrives. An
                        // interrupt is printed and the last stored level is returned.
                        this.lightLock.wait(3000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            res = this.lightLevel;
        }
        return res;
    }

    public boolean detectMotion() {
        boolean res = false;

        synchronized ( this.motionLock ) {
            // wait for a fresh result on every call
            this.motionDone = false;
            // A fresh detector and result listener are built on each call with the probe's handler
            // and sensor manager.
            this.motionDetector = new MotionDetector(this.handler, this.sensorManager, new MotionResultListener( this ) );
            if (this.motionDetector != null) {
                this.motionDetector.start();
            }
            try {
                if (this.motionDone == false) {
                    this.motionLock.wait(3000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        res = this.motionResult;

        return res;
    }

}

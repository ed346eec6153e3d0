/*
 * Feeds each accelerometer event into MotionDetector's estimator and ends the window once it holds
 * minSampleCount samples. A determined result is then passed to the callback.
 */
package com.alterel.boost.sceneengine.mainengine.monitor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.SystemClock;

class MotionSensorListener implements android.hardware.SensorEventListener {
    final MotionDetector owner;
    MotionSensorListener (MotionDetector owner) {
        this.owner = owner;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int result = -1;

        if (owner.estimator == null) {
            return;
        }
        // Holding the lock keeps the timeout and retry tasks off the estimator while a sample is
        // added and the window is possibly closed.
        synchronized (owner.lock) {
            // Timestamps use elapsed time at delivery, in milliseconds, which is the unit of the
            // 120000 gap test in evaluate.
            final Vector3 vector = new Vector3(SystemClock.elapsedRealtime(), event.values[0], event.values[1], event.values[2]);
            owner.estimator.addSample(vector);

            if (owner.estimator.getSampleCount() >= owner.minSampleCount) {
                result = owner.stopSampling();
            }
        }
        // The callback runs outside the lock.
        if(result != -1) {
            if (owner.callback != null) {
                owner.callback.onMotionResult(result);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
};

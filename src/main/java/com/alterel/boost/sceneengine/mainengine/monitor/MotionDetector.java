/*
 * Decides whether the device is stationary by comparing two averaged accelerometer windows. start
 * registers a listener at a 30 ms sampling period; a window ends after 34 samples or a 3-second
 * timeout, whichever comes first. stopSampling then averages the window, evaluates it against the
 * previous one and resets the estimator. The first window has nothing to compare with, so it is
 * undetermined and another window opens after 5 s. A result of 0 or 1 ends the run and goes to the
 * callback from whichever path stopped sampling. The lock guards the estimator across the sensor
 * listener and the handler tasks.
 */
package com.alterel.boost.sceneengine.mainengine.monitor;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Motion detector takes a series of acceleration data averaging them and then performing checks to see if the device
 * is stationary or not.
 */

public class MotionDetector {

	/**
	 * Degrees between normalized window averages, and summed squared change between consecutive
	 * samples; both must be below these limits for a stationary result.
	 */
	private final float angleThreshold = 2.0f;
    private final float energyThreshold = 5.0f;

    private long startTimeMillis;

    private Handler handler;
    private SensorManager sensorManager;
    private Sensor sensor;
    private boolean listening;

    // 0: finished, 1: running
    private int state;

    final Object lock = new Object();
    int minSampleCount;

    /**
     * Latest window's mean and the one before it; start clears both, so a new run needs two
     * windows to decide.
     */
    private Vector3 currentAverage = null;
    private Vector3 previousAverage = null;
    MotionEstimator estimator;

    MotionCallback callback = null;

	private final SensorEventListener sensorListener = new MotionSensorListener(this);

    public MotionDetector(Handler handler, SensorManager sensorManager, MotionCallback callback) {

		this.handler = handler;
		this.sensorManager = sensorManager;
		if (this.sensorManager != null) {
			this.sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
        this.listening = false;
        state = 0;
        this.callback = callback;

        estimator = new MotionEstimator();
        // ceil gives 34 samples, about one second at the 30 ms rate.
        minSampleCount= (int) Math.ceil(33.333333333333336);
    }

    public void start() {
        // A start while a run is in progress is ignored.
        if (state != 1) {
            state = 1;
            currentAverage = null;
            previousAverage = null;
            startSampling();
        }
    }
    private final Runnable retryTask = new StartSamplingTask(this);

    final void startSampling() {
        // Also returns when already listening, so a retry cannot register twice.
        if (sensorManager == null || estimator == null || handler == null || listening || sensor == null) {
            return;
        }

        final boolean success = sensorManager.registerListener(sensorListener,
                sensor, 30000);
        if (success) {
            listening = true;
            startTimeMillis = SystemClock.elapsedRealtime();

            synchronized (lock) {
                estimator.reset();
            }
        }
        // The 3-second timeout ends the window if fewer than 34 samples arrive in time.
        final Message m = Message.obtain(handler, timeoutTask);
        handler.sendMessageDelayed(m, 3000L);
    }

	private final Runnable timeoutTask = new StopSamplingTask(this);
    /**
     * Returns -1 when not listening or when the result is undetermined, otherwise the decision
     * from evaluate.
     */
    final int stopSampling() {
        if (sensorManager == null || handler == null || estimator == null) {
            return -1;
        }

        int result = -1;

        if (listening) {
            sensorManager.unregisterListener(sensorListener);
            // Drops the pending timeout so a window ended by sample count is not stopped again.
            handler.removeCallbacks(timeoutTask);

            SystemClock.elapsedRealtime();

            listening = false;
            // Order matters. The old average must move to previousAverage before the new one is
            // read, and the new one and the energy must be read before reset() clears them.
            previousAverage = currentAverage;
            // The average carries the timestamp of the window's last sample, because plus keeps
            // the added vector's timestamp.
            currentAverage = estimator.averageVector();
            result = evaluate();
            synchronized (lock) {
                estimator.reset();
            }

            if (result != -1) {
                state = 0;
            } else {
                /* Result undetermined - sample again in a bit. */
                final Message m = Message.obtain(handler, retryTask);
                // An undetermined result keeps state at 1 and opens another window after 5 s.
                handler.sendMessageDelayed(m, 5000L);
            }
        }

        return result;
    }

    /**
     * Example: averages 1° apart with energy 3 give 0; a 10° turn gives 1, or -1 if the two
     * windows are more than 120 s apart. A NaN angle fails both tests and gives 1.
     */
    public int evaluate() {
        final int stationary = 0;
        final int moving = 1;
        final int undetermined = -1;

        if (previousAverage == null || currentAverage == null || estimator == null) {
            return undetermined;
        }

        Vector3 prevNom = previousAverage.normalized();
        Vector3 currNom = currentAverage.normalized();

        final float angle = prevNom.angleBetween(currNom);

        // Energy covers only the window just ended, since the estimator is reset after this call.
        final float energy = estimator.getEnergy();

        int decision = moving;
        if (angle < angleThreshold && energy < energyThreshold) {
            /* Motion is below the threshold, we think we're stationary there. */
            decision = stationary;
        } else if (!Float.isNaN(angle)
                && currentAverage.timestamp - previousAverage.timestamp
                > 120000L) {
            /* The two averages are too far apart in time to compare. */
            decision = undetermined;
        }

        return decision;
    }

}

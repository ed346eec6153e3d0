/*
 * Samples the accelerometer in short windows and labels the device as still (0), moving (1) or
 * undecided (-1). start enters the sampling state and registers the listener. stopSampling ends a
 * window, averages what the collector gathered and compares it with the previous window's average.
 * It then either ends sampling or schedules another window five seconds later. Collector resets
 * happen under the package-visible lock.
 */
package com.alterel.util;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public class SensorMonitor {

    /**
     * Thresholds for classify: a mean shift below 2.0 between windows together with collector
     * energy below 5.0 counts as still.
     */
    private final float MEANTHRESHOLD = 2.0f;
    private final float VARIANCETHRESHOLD = 5.0f;
    IndexCallback callback;
    private Handler handler;
    private SensorManager sensorManager;
    private Sensor sensor;
    MotionTracker collector;
    private final SensorEventListener sensorListener = new SensorEventHandler(this);
    private boolean registered;
    /**
     * Holds 1 while a sampling round is active and 0 once a window produced a definite label;
     * start does nothing while it is 1.
     */
    private int state;
    private long startTime;
    int sampleIntervalMs;
    final Object lock = new Object();
    private SensorSample currentSample = null;
    private SensorSample previousSample = null;

    private final Runnable retryTask = new FlushRunnable(this);

    private final Runnable timeoutTask = new NotifyRunnable(this);

    public SensorMonitor(Handler mainHandler, SensorManager sensorManager, IndexCallback callback) {
        this.callback = null;
        this.handler = mainHandler;
        this.sensorManager = sensorManager;
        if (this.sensorManager != null) {
            this.sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        this.registered = false;
        this.state = 0;
        this.callback = callback;
        this.collector = new MotionTracker();

        // ceil(1000 / 30) = ceil(33.33) = 34.
        sampleIntervalMs = (int) Math.ceil(1000.0 / 30);
    }

    /**
     * Clearing both samples means the first window after start has nothing to compare against.
     */
    public void start() {
        if (state != 1) {
            state = 1;
            currentSample = null;
            previousSample = null;
            registerSensor();
        }
    }

    final void registerSensor() {
        if (sensorManager == null || collector == null) {
            return;
        }
        if (handler == null) {
            return;
        }
        if (!registered && sensor != null) {
            // The rate argument is a sampling period in microseconds, so 30000 gives about 33
            // samples a second.
            if (sensorManager.registerListener(sensorListener, sensor, 30000)) {
                registered = true;
                startTime = SystemClock.elapsedRealtime();
                synchronized (lock) {
                    collector.reset();
                }
            }

            // The timeout is posted three seconds out whether or not registration succeeded, as
            // long as a sensor exists and no listener was registered yet.
            Message msgTimeout = Message.obtain(handler, timeoutTask);
            handler.sendMessageDelayed(msgTimeout, 3000);
        }
    }

    /**
     * Returns -1 without doing anything when no listener is registered or a dependency is missing;
     * otherwise it returns classify's label.
     */
    final int stopSampling() {
        if (sensorManager == null || handler == null || collector == null) {
            return -1;
        }

        if (registered) {
            sensorManager.unregisterListener(sensorListener);
            handler.removeCallbacks(timeoutTask);
            SystemClock.elapsedRealtime();
            registered = false;
            // The old current window becomes previous and the window just ended becomes current,
            // so classify compares two consecutive windows.
            previousSample = currentSample;
            currentSample = collector.average();
        } else {
            return -1;
        }

        // judge stable, before reset() clears the window's energy
        final int label = classify();
        synchronized (lock) {
            collector.reset();
        }

        if (label != -1) {
            state = 0;
        } else {
            // A -1 label keeps state at 1 and posts the retry five seconds later. This includes
            // the first window after start, because previousSample is then null.
            final Message msg = Message.obtain(handler, retryTask);
            handler.sendMessageDelayed(msg, 5000);
        }

        return label;
    }

    /**
     * A mean shift of 1.2 with energy 3 gives 0. A shift of 3.0 gives 1, unless the two samples'
     * timestamps are more than 120000 apart, which gives -1. A NaN shift fails both tests and
     * gives 1.
     */
    public int classify() {
        int tag = -1;
        if (previousSample == null || currentSample == null || collector == null) {
            tag = -1;
        } else {
            // By Mean and Variance
            float mean = previousSample.getMean().distanceTo(currentSample.getMean());
            if (mean < MEANTHRESHOLD && collector.getEnergy() < VARIANCETHRESHOLD) {
                tag = 0;
            } else {
                if (!Float.isNaN(mean) && (currentSample.timestamp - previousSample.timestamp) > 120000) {
                    tag = -1;
                } else {
                    tag = 1;
                }
            }
        }
        return tag;
    }
}

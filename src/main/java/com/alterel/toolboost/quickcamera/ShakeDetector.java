/*
 * Turns accelerometer readings into shake callbacks. start registers for sensor events when the
 * quick camera switch setting is on. onSensorChanged samples at most every 70 ms and computes how
 * fast the acceleration changes. The listener set through setListener is called when that rate
 * reaches 3000. stop unregisters and clears the running flag so that a later start can register
 * again.
 */
package com.alterel.toolboost.quickcamera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.alterel.prefs.AppSettings;
import com.alterel.security.debug.DebugLog;
import com.ixvatra.security.MoSecurityApplication;

public class ShakeDetector implements SensorEventListener {

    private Context context;
    private SensorManager sensorManager;
    private Sensor accelerometer;

    /**
     * The previous sample starts at zero, so the first reading is compared against the origin.
     */
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastTimestamp;
    private boolean running;
    private ShakeListener listener;

    public ShakeDetector(Context context) {
        this.context = context;
        start();
    }

    /**
     * running is set even when no accelerometer exists, so later start calls do nothing until stop
     * is called. When the switch is off, nothing is registered and running stays false.
     */
    public synchronized void start() {
        if (!running && AppSettings.getInstance(MoSecurityApplication.getInstance()).isQuickCameraSwitch()) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (null != sensorManager) {
                accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }
            if (null != accelerometer) {
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            }
            running = true;
        }
    }

    public synchronized void stop() {
        running = false;
        if (null != sensorManager) {
            sensorManager.unregisterListener(this);
        }
    }

    public boolean isRunning(){
        return running;
    }

    public void setListener(ShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTimestamp = SystemClock.elapsedRealtime();
        long timediff = currentTimestamp - lastTimestamp;
        // Samples closer together than 70 ms are dropped without updating the stored values.
        if (timediff < 70) {
            return;
        }
        lastTimestamp = currentTimestamp;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float dx = x - lastX;
        float dy = y - lastY;
        float dz = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // The first event measures against timestamp 0, so the large gap keeps its speed near
        // zero. Example: a change of 3 over 80 ms gives 3 / 80 * 10000 = 375, below the threshold,
        // while a change of 25 over 80 ms gives 3125, which fires.
        double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / timediff * 10000;
        if (speed > 1000) {
            DebugLog.logVerbose("onSensorChanged : speed=" + speed);
        }
        // The listener can be called on every qualifying sample; this code adds no cooldown
        // between shakes.
        if (speed >= 3000 && listener != null) {
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}

/*
 * Takes the first value of a sensor event as the light value and then unregisters, so each
 * registerLightSensor call yields one reading. Events with no values are ignored and leave the
 * listener registered.
 */
package com.alterel.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class SensorChangeListener implements SensorEventListener {
    final SceneMonitor monitor;

    SensorChangeListener(SceneMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event != null && event.values != null) {
            SceneCollector.getInstance().setLightValue(event.values[0]);
            this.monitor.sensorManager.unregisterListener(this.monitor.sensorListener);
        }
    }
}

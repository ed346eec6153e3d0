/*
 * Receives ambient light readings for the collector and stores the first one as whole lux. It then
 * unregisters itself, so only one reading is taken per registration, and wakes the thread waiting
 * on the collector's lock.
 */
package com.alterel.boost.sceneengine.report;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class LightSensorListener implements SensorEventListener {
    final HardwareStatusCollector collector;

    LightSensorListener(HardwareStatusCollector collector) {
        this.collector = collector;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events without values are ignored, which leaves the waiting thread to time out.
        if (event == null || event.values == null) {
            return;
        }
        float light = event.values[0];
        collector.lightLux = (int)light;
        collector.sensorManager.unregisterListener(collector.lightListener);
        synchronized(collector.lock) {
            collector.lock.notify();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

}

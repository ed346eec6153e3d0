/*
 * Takes one light reading for SensorProbe. It stores the first value, unregisters itself so later
 * events are ignored, then sets lightDone and wakes the waiting thread.
 */
package com.alterel.boost.sceneengine.mainengine.monitor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class LightSensorListener implements SensorEventListener {
    
    final SensorProbe owner;
    
    public LightSensorListener( SensorProbe owner ){
        this.owner = owner;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        this.owner.lightLevel = event.values[0];
        
        this.owner.sensorManager.unregisterListener (this);
        
        // The flag is set under the lock, so a waiter that checks lightDone before waiting cannot
        // miss the wake-up.
        synchronized (this.owner.lightLock) {
            this.owner.lightDone = true;
            this.owner.lightLock.notify();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

}

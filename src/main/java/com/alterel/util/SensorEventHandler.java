package com.alterel.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Feeds each accelerometer event of a SensorMonitor run into its MotionTracker.
 */
class SensorEventHandler implements SensorEventListener {
	final SensorMonitor owner;

	SensorEventHandler(SensorMonitor owner) {
		this.owner = owner;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event == null || event.values == null || event.values.length < 3) {
			return;
		}
		synchronized (owner.lock) {
			owner.collector.addVector(new SensorSample(event.timestamp,
					event.values[0], event.values[1], event.values[2]));
		}
	}
}

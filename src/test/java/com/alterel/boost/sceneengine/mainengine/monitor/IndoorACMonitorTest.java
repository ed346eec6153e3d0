package com.alterel.boost.sceneengine.mainengine.monitor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Indoor on the charger: with the screen off and AC power, each check asks the accelerometer for
 * motion; a phone that turns between two sampling windows ends the run with no indoor scene.
 */
@RunWith(RobolectricTestRunner.class)
public class IndoorACMonitorTest {

	@Test
	public void turningPhoneEndsTheIndoorRunWithoutAScene() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
		shadowOf((PowerManager) context.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
		SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager sensors = shadowOf(sensorManager);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);

		final List<Boolean> results = new ArrayList<Boolean>();
		HandlerThread thread = new HandlerThread("indoor");
		thread.start();
		SensorProbe probe = new SensorProbe(context, new Handler(Looper.getMainLooper()));
		MonitorConfig config = new MonitorConfig();
		config.indoorLoopTimes = 1;
		IndoorACMonitor monitor = new IndoorACMonitor(new MonitorListener() {
			@Override
			public void onMonitorResult(boolean detected) {
				results.add(detected);
			}
		}, thread.getLooper(), context, probe, config);
		monitor.start();

		// Flat on its back, then on its side: two windows 90 degrees apart.
		feedWindow(sensors, accelerometer, new float[] {0f, 0f, 9.8f});
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		feedWindow(sensors, accelerometer, new float[] {9.8f, 0f, 0f});

		for (int i = 0; i < 200 && monitor.isRunning(); i++) {
			Thread.sleep(10);
		}
		assertFalse(monitor.isRunning());
		assertTrue(results.isEmpty());
		thread.quit();
	}

	/** Waits for the detector to listen, then sends one window of equal samples. */
	private static void feedWindow(ShadowSensorManager sensors, Sensor sensor, float[] values)
			throws InterruptedException {
		for (int i = 0; i < 200 && sensors.getListeners().isEmpty(); i++) {
			Thread.sleep(10);
		}
		for (int i = 0; i < 34; i++) {
			sensors.sendSensorEventToListeners(
					SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values.clone()).build());
		}
	}
}

package com.alterel.boost.sceneengine.mainengine.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * User sleep: after the screen goes off, each firing of the repeating alarm starts a round of
 * checks (still, dark, screen off); when every check of every round passed, the last alarm
 * reports the sleep scene.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSleepMonitorTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final List<Boolean> results = new ArrayList<Boolean>();
	private ShadowSensorManager sensors;
	private ShadowAlarmManager alarms;
	private Sensor accelerometer;
	private Sensor light;
	private HandlerThread thread;
	private UserSleepMonitor monitor;

	@Before
	public void setUp() {
		shadowOf((PowerManager) context.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
		sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
		sensors.addSensor(accelerometer);
		sensors.addSensor(light);
		alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		thread = new HandlerThread("sleep");
		thread.start();
		monitor = new UserSleepMonitor(context, new MonitorListener() {
			@Override
			public void onMonitorResult(boolean detected) {
				results.add(detected);
			}
		}, thread.getLooper(), new SensorProbe(context, new Handler(Looper.getMainLooper())), new MonitorConfig());
	}

	@After
	public void tearDown() {
		thread.quit();
	}

	@Test
	public void stillDarkPhoneWithScreenOffIsReportedAsSleep() throws Exception {
		monitor.start();
		assertEquals(15 * 60 * 1000L, alarms.peekNextScheduledAlarm().interval);
		runUntilResult();

		assertEquals(1, results.size());
		assertTrue(results.get(0));
		assertFalse(monitor.isRunning());
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void screenTurnedOnMeanwhileIsNoSleep() throws Exception {
		monitor.start();
		context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		shadowOf(Looper.getMainLooper()).idle();
		runUntilResult();

		assertEquals(1, results.size());
		assertFalse(results.get(0));
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	/**
	 * Answers each sensor read with a still, dark reading and fires the repeating alarm whenever
	 * a round of four checks is over, until the monitor reports.
	 */
	private void runUntilResult() throws InterruptedException {
		int alarmsFired = 0;
		long deadline = System.currentTimeMillis() + 60000;
		while (results.isEmpty() && System.currentTimeMillis() < deadline) {
			boolean motionWaiting = false;
			boolean lightWaiting = false;
			for (SensorEventListener listener : new ArrayList<SensorEventListener>(sensors.getListeners())) {
				motionWaiting |= sensors.hasListener(listener, accelerometer);
				lightWaiting |= sensors.hasListener(listener, light);
			}
			if (lightWaiting) {
				sensors.sendSensorEventToListeners(
						SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[] {2f}).build(), light);
			} else if (motionWaiting) {
				for (int i = 0; i < 34; i++) {
					sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
							.setValues(new float[] {0f, 0.1f, 9.8f}).build(), accelerometer);
				}
			} else if (monitor.monitorTotalTimes == 4 * alarmsFired && monitor.loopHandler.loopCount == 0) {
				// The round is over: the repeating alarm comes again.
				alarms.fireAlarm(alarms.peekNextScheduledAlarm());
				alarmsFired++;
				shadowOf(Looper.getMainLooper()).idle();
			} else {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			}
			Thread.sleep(5);
		}
	}
}

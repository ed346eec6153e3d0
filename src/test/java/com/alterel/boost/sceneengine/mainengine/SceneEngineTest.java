package com.alterel.boost.sceneengine.mainengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;

import com.alterel.boost.sceneengine.mainengine.core.EngineCallback;
import com.alterel.boost.sceneengine.mainengine.core.EngineEvent;
import com.alterel.boost.sceneengine.mainengine.data.SceneResult;
import com.alterel.boost.sceneengine.mainengine.env.SceneDataProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The scene engine turns system broadcasts into scene results: its triggers hear the broadcast,
 * its tasks judge their scenes or start their monitors, and changed results reach the callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneEngineTest {
	private Context context;
	private SceneEngine engine;
	private final List<SceneResult> delivered = new ArrayList<SceneResult>();
	private ShadowSensorManager sensors;
	private Sensor light;
	/** What the light sensor reads when the engine asks. */
	private float lux = 2f;
	private static final String SLEEP_ALARM = "android.scenemonitor.usersleepworkeralarm";

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
		light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
		sensors.addSensor(light);
		EngineConfig config = new EngineConfig();
		config.context = context;
		// one motion check makes an indoor run
		config.settings.indoorLoopTimes = 1;
		config.provider = new SceneDataProvider() {
			private String record = "";

			@Override
			public String getSceneRecord() {
				return record;
			}

			@Override
			public boolean addSceneRecord(String name) {
				record += name + "_";
				return true;
			}
		};
		engine = new SceneEngine(config, Looper.getMainLooper());
		engine.addCallback(new EngineCallback() {
			@Override
			public void onEngineEvent(EngineEvent event) {
			}

			@Override
			public void dispatchSceneState(SceneResult result) {
				delivered.add(result);
			}
		});
	}

	@Test
	public void chargerBroadcastStartsAndEndsTheChargingScene() {
		context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
		context.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));

		SceneResult charging = awaitScene(2, 1);
		assertEquals(BatteryManager.BATTERY_PLUGGED_AC, charging.subType);
		assertTrue(engine.getSceneNames().contains("charging"));
		int deliveries = count(2);

		context.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		idle();
		assertEquals("an unchanged status is not delivered again", deliveries, count(2));

		context.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
		assertEquals(0, awaitScene(2, 0).sceneStatus);
	}

	@Test
	public void cpuAwakeThroughALongScreenOffIsSleepless() {
		context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		ShadowSystemClock.advanceBy(Duration.ofMinutes(31));
		context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));

		SceneResult sleepless = awaitScene(1, 1);
		assertNotNull(sleepless.monitor);
		assertTrue(sleepless.isAbnormal());
	}

	@Test
	public void aShortScreenOffIsNotJudged() {
		context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
		context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		awaitScene(9, 1);
		assertNull(engine.getScene(1));
	}

	@Test
	public void drainingWhileChargingIsBadChargingAtTheMonitorAlarm() {
		battery(50, BatteryManager.BATTERY_PLUGGED_AC);
		context.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		idle();
		BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
		for (int i = 0; i < 20; i++) {
			shadowOf(bm).setLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, 300 + i * 10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		}
		battery(51, BatteryManager.BATTERY_PLUGGED_AC);
		fireAlarm("android.scenemonitor.badchargingworkeralarm");

		assertEquals(1, awaitScene(5, 1).sceneStatus);
	}

	@Test
	public void stillOnTheWallChargerWithTheScreenOffIsIndoor() {
		battery(50, BatteryManager.BATTERY_PLUGGED_AC);
		screenOff();

		assertEquals(1, awaitScene(4, 1).sceneStatus);
	}

	@Test
	public void screenOffWithNoCallOrSoundIsStill() {
		battery(80, 0);
		screenOff();
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		}

		assertEquals(1, awaitScene(6, 1).sceneStatus);
	}

	@Test
	public void aLampLitAtTheSleepCheckIsNoSleep() {
		lux = 400f;
		screenOff();
		fireAlarm(SLEEP_ALARM);

		assertEquals(0, awaitScene(7, 0).sceneStatus);
	}

	@Test
	public void aPhoneShakenInPlaceIsNoSleep() throws InterruptedException {
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		screenOff();
		fireAlarm(SLEEP_ALARM);
		for (int i = 0; i < 1000 && engine.getScene(7) == null; i++) {
			// face up in the dark, rocked 3 m/s² one way and back at each reading
			for (int n = 0; n < 34; n++) {
				sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
						.setValues(new float[] {0f, n % 2 == 0 ? 3f : -3f, 9.8f}).build(), accelerometer);
			}
			answerLight();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			Thread.sleep(10);
		}

		assertEquals(0, awaitScene(7, 0).sceneStatus);
	}

	@Test
	public void aSleepRunEndedByTheScreenOnBeforeStartsAgainAtTheTimerTick() {
		context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		screenOff();
		fireAlarm(SLEEP_ALARM);
		for (int i = 0; i < 2000 && alarm(SLEEP_ALARM) != null; i++) {
			answerLight();
			idle();
		}
		assertNull("the first check fails on the screen-on and ends the run", alarm(SLEEP_ALARM));

		ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
		fireAlarm(SLEEP_ALARM);
	}

	private void battery(int level, int plugged) {
		context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
	}

	private void screenOff() {
		shadowOf((PowerManager) context.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
		context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
	}

	/** Fires the monitor alarm with this action once a task has set it. */
	private void fireAlarm(String action) {
		for (int i = 0; i < 500; i++) {
			ShadowAlarmManager.ScheduledAlarm alarm = alarm(action);
			if (alarm != null) {
				shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm);
				idle();
				return;
			}
			idle();
		}
		throw new AssertionError("no alarm " + action);
	}

	private ShadowAlarmManager.ScheduledAlarm alarm(String action) {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
				return alarm;
			}
		}
		return null;
	}

	private int count(int type) {
		int n = 0;
		for (SceneResult r : delivered) {
			if (r.sceneType == type) {
				n++;
			}
		}
		return n;
	}

	private void idle() {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits, answering each light reading the engine asks for, as its sensor checks block for seconds. */
	private SceneResult awaitScene(int type, int status) {
		for (int i = 0; i < 2000; i++) {
			answerLight();
			shadowOf(Looper.getMainLooper()).idle();
			SceneResult r = engine.getScene(type);
			if (r != null && r.sceneStatus == status) {
				return r;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		throw new AssertionError("scene " + type + " never reached status " + status);
	}

	private void answerLight() {
		boolean lightWaiting = false;
		for (SensorEventListener listener : new ArrayList<SensorEventListener>(sensors.getListeners())) {
			lightWaiting |= sensors.hasListener(listener, light);
		}
		if (lightWaiting) {
			sensors.sendSensorEventToListeners(
					SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[] {lux}).build(), light);
		}
	}
}

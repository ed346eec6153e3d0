package com.alterel.toolboost.quickcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;

import com.alterel.prefs.AppSettings;
import com.drarivik.cleaner.receiver.ScreenState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * A shake on the lock screen opens the quick camera: the manager's shake detector hears the
 * accelerometer, the launcher starts the camera screen and vibrates, and the camera's exit
 * broadcast reaches the manager, which locks the keyguard again.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickCameraTest {
	private Application app;
	private SensorManager sensors;
	private KeyguardManager keyguard;

	@Before
	public void setUp() {
		// The manager is a process-wide singleton: the context it was made with is the one it
		// works with, so the test watches that application.
		app = (Application) QuickCameraManager.getInstance().context.getApplicationContext();
		sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
		shadowOf(keyguard).setinRestrictedInputMode(true);
		shadowOf(keyguard).setKeyguardLocked(true);
		AppSettings.getInstance(app).setQuickCameraSwitch(true);
		ScreenState.getInstance().setState(ScreenState.STATE_SCREEN_ON);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
	}

	@Test
	public void shakeOnTheLockScreenOpensTheCameraAndItsExitIsHeard() {
		// What scheduleSetup has the background thread run.
		QuickCameraManager manager = QuickCameraManager.getInstance();
		manager.setup();

		shake();
		Intent started = nextStartedActivity();
		assertNotNull("the shake starts the camera screen", started);
		assertEquals(CameraProxyActivity.class.getName(), started.getComponent().getClassName());
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(200, shadowOf(vibrator).getMilliseconds());

		shake();
		assertNull("a second shake within two seconds is dropped", nextStartedActivity());

		assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("quick.camera.exit.action")));
		app.sendBroadcast(new Intent("quick.camera.exit.action"));
		idle();
		assertTrue(keyguard.isKeyguardLocked());

		ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
		shadowOf(keyguard).setinRestrictedInputMode(false);
		shake();
		assertNull("an unlocked phone opens no camera", nextStartedActivity());
	}

	/**
	 * Activities started from the manager's context are recorded by that context's main thread,
	 * which is another test's when the singleton was made there.
	 */
	private Intent nextStartedActivity() {
		ActivityThread thread = ReflectionHelpers.getField(app.getBaseContext(), "mMainThread");
		ShadowInstrumentation instrumentation = shadowOf(thread.getInstrumentation());
		return ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivity");
	}

	private void shake() {
		sendAcceleration(0f);
		ShadowSystemClock.advanceBy(Duration.ofMillis(100));
		sendAcceleration(40f);
		ShadowSystemClock.advanceBy(Duration.ofMillis(100));
		idle();
	}

	private void sendAcceleration(float x) {
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[] {x, 0f, 9.8f}).build();
		shadowOf(sensors).sendSensorEventToListeners(event);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}

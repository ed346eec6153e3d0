package com.alterel.boost.sceneengine.mainengine.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Bad charging: while plugged in, the battery current is sampled every 5 s; when the alarm comes
 * and the level barely rose while most samples showed current flowing out, the scene is found
 * (SceneEngineTest); a screen turned on stops the sampling.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargingDetectMonitorTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private void battery(int level) {
		context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
	}

	private final List<Boolean> results = new ArrayList<Boolean>();
	private final ChargingDetectMonitor monitor = new ChargingDetectMonitor(new MonitorListener() {
		@Override
		public void onMonitorResult(boolean detected) {
			results.add(detected);
		}
	}, Looper.getMainLooper(), new MonitorConfig(), context);

	/** Twenty checks 5 s apart, each reading a slightly different current flowing out. */
	private void drainFor20Checks() {
		BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
		for (int i = 0; i < 20; i++) {
			shadowOf(bm).setLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, 300 + i * 10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		}
	}

	private void fireAlarm() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void screenOnStopsSamplingSoTheAlarmFindsNoBadCharging() {
		battery(50);
		monitor.start();
		context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		drainFor20Checks();
		battery(51);
		fireAlarm();

		assertEquals(1, results.size());
		assertFalse(results.get(0));
	}
}

package com.alterel.boost.sceneengine.mainengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.alterel.boost.sceneengine.mainengine.core.EngineCallback;
import com.alterel.boost.sceneengine.mainengine.core.EngineEvent;
import com.alterel.boost.sceneengine.mainengine.data.SceneResult;
import com.alterel.boost.sceneengine.mainengine.env.SceneDataProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The scene engine turns system broadcasts into scene results: its triggers hear the broadcast,
 * its tasks judge their scenes, and changed results reach the callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneEngineTest {
	private Context context;
	private SceneEngine engine;
	private final List<SceneResult> delivered = new ArrayList<SceneResult>();

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		EngineConfig config = new EngineConfig();
		config.context = context;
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

	private SceneResult awaitScene(int type, int status) {
		for (int i = 0; i < 200; i++) {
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
}

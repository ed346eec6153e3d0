package com.ixvatra.security.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;

import com.alterel.boost.R;
import com.alterel.testing.IdleApp;
import com.alterel.ui.boost.BoostMainActivity;
import com.alterel.watcher.BackgroundThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

/**
 * The launcher intent opens the main screen with its function items; the scans fill the items'
 * figures (storage from the internal volume, memory from the running apps), and a tap on the memory item opens the boost screen.
 * A tap on the round control runs the one-tap clean through all its tasks to the result page,
 * whose Share hands the freed size to the share sheet.
 * The main screen's engine lives in the process: only the first test reads its scan.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

	private static NewMainActivity startFromLauncher() throws InterruptedException {
		Context context = RuntimeEnvironment.getApplication();
		// internal storage: 1000 blocks, 700 free, so 30% used
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 700, 700);
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertNotNull(launch);
		assertEquals(NewMainActivity.class.getName(), launch.getComponent().getClassName());
		NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class, launch).setup().get();
		for (int i = 0; i < 60 && !activity.scanCompleted; i++) {
			Thread.sleep(50);
			shadowOf(BackgroundThread.getHandler().getLooper()).idle();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		return activity;
	}

	@Test
	@Config(shadows = IdleApp.MemoryShadow.class)
	public void launcherOpensMainScreenWithScannedFigures() throws Exception {
		ActivityManager am = IdleApp.run(RuntimeEnvironment.getApplication(), "com.example.idle");
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.totalMem = 1000L * 1024 * 1024;
		memory.availMem = 250L * 1024 * 1024;
		shadowOf(am).setMemoryInfo(memory);
		NewMainActivity activity = startFromLauncher();
		// the item's staggered texts settle
		for (int i = 0; i < 40; i++) {
			Thread.sleep(50);
			shadowOf(BackgroundThread.getHandler().getLooper()).idle();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		assertEquals(View.VISIBLE, activity.findViewById(R.id.to_process).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.to_junk).getVisibility());
		assertTrue(activity.scanCompleted);
		assertEquals(activity.getString(R.string.main_space_item_normal, 30),
				activity.storageItem.getValueView(false).getText().toString());
		// 75% in use with an app to stop: the memory item names the used share
		assertEquals(activity.getString(R.string.main_process_item_error_memory, 75),
				activity.processItem.getValueView(false).getText().toString());
	}

	@Test
	public void memoryItemOpensBoostScreen() throws Exception {
		NewMainActivity activity = startFromLauncher();
		SystemClock.sleep(1000);
		activity.findViewById(R.id.to_process).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(BoostMainActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	@Config(shadows = IdleApp.MemoryShadow.class)
	public void roundControlCleansToTheResultPage() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		IdleApp.run(context, "com.example.idle");
		// a device id ending in a digit passes the share gate
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e5497");
		NewMainActivity activity = startFromLauncher();
		SystemClock.sleep(1000);
		activity.findViewById(R.id.fan).performClick();
		View result = activity.findViewById(R.id.main_result_frame);
		for (int i = 0; i < 100 && result.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(50);
			shadowOf(BackgroundThread.getHandler().getLooper()).idle();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		}
		assertEquals(View.VISIBLE, result.getVisibility());

		// Share hands what the clean freed (the stopped app's 20 MB) to the share sheet
		activity.findViewById(R.id.data_clean_click_button_right).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT),
				send.getStringExtra(Intent.EXTRA_TEXT).startsWith("I just freed 20.0MB on my phone."));
	}
}

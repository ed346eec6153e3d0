package com.alterel.boost.lowbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.BatteryManager;

import com.alterel.batteryinfoc.BatteryInfoReceiver;
import com.alterel.boost.acc.ui.LowBatteryModeSettingActivity;
import com.alterel.prefs.AppSettings;
import com.alterel.testing.IdleApp;
import com.alterel.watcher.BackgroundThread;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

/**
 * A low battery broadcast posts the low-battery notice, keeping the running user apps for the page;
 * the notice opens the low-battery page the first time, and turns the mode on directly once the
 * mode has been used.
 */
@RunWith(RobolectricTestRunner.class)
public class LowBatteryNoticeTest {
	private LowBatteryNotifier notifier;
	private AppSettings settings;

	@Before
	public void setUp() {
		// A process-wide singleton: it works with the context it was made with.
		notifier = LowBatteryNotifier.getInstance(RuntimeEnvironment.getApplication());
		settings = AppSettings.getInstance(notifier.context);
		settings.setLowBatteryModelAsusOpened(false);
		while (nextStartedActivity() != null) {
			// earlier starts are not this test's
		}
	}

	@Test
	public void theNoticeOpensThePageTheFirstTime() {
		settings.setLowBatteryModelAsusUsed(false);
		notifier.enterLowBatteryMode();

		Intent started = nextStartedActivity();
		assertNotNull(started);
		assertEquals(LowBatteryModeSettingActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("pram_from_where", 0));
		assertFalse(settings.isLowBatteryModelAsusOpened());
	}

	@Test
	public void theNoticeTurnsTheModeOnOnceItWasUsed() {
		settings.setLowBatteryModelAsusUsed(true);
		notifier.enterLowBatteryMode();

		assertTrue(settings.isLowBatteryModelAsusOpened());
		assertNull(nextStartedActivity());
	}

	@Test
	public void aLowBatteryBroadcastPostsTheNotice() throws InterruptedException {
		// before the mode is first used, the notice follows a scan of the apps draining the battery
		settings.setLowBatteryModelAsusUsed(false);
		settings.setLastShowAsusLowBatteryNotificationTime(0);
		IdleApp.run(notifier.context, "com.example.drain");
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 15).putExtra(BatteryManager.EXTRA_SCALE, 100);
		notifier.context.sendStickyBroadcast(battery);

		// as Android hands the service's battery receiver the broadcast
		new BatteryInfoReceiver().onReceive(notifier.context, battery);
		NotificationManager nm = (NotificationManager) notifier.context.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int i = 0; i < 100 && shadowOf(nm).getNotification(512) == null; i++) {
			shadowOf(BackgroundThread.getHandler().getLooper()).idle();
			Thread.sleep(50);
		}

		assertNotNull(shadowOf(nm).getNotification(512));
		assertEquals("com.example.drain", notifier.lowBatteryProcesses.get(0).getPkgName());
	}

	/** Activities the notifier starts are recorded by its own context's main thread. */
	private Intent nextStartedActivity() {
		ContextWrapper app = (ContextWrapper) notifier.context.getApplicationContext();
		ActivityThread thread = ReflectionHelpers.getField(app.getBaseContext(), "mMainThread");
		ShadowInstrumentation instrumentation = shadowOf(thread.getInstrumentation());
		return ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivity");
	}
}

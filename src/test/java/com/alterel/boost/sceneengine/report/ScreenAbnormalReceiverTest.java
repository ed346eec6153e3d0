package com.alterel.boost.sceneengine.report;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.alterel.watcher.BackgroundThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * A screen left on past its timeout: the watch alarm's broadcast marks the start, and the next
 * screen-off sends the hard-data report of how long it stayed on.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenAbnormalReceiverTest {

	@Test
	public void screenKeptOnPastTimeoutIsReportedAtScreenOff() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Settings.System.putLong(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
		ShadowSystemClock.advanceBy(Duration.ofHours(5));

		ScreenKeepOnMonitor monitor = ScreenKeepOnMonitor.getInstance();
		monitor.startWatch();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();

		ShadowSystemClock.advanceBy(Duration.ofSeconds(90));
		monitor.stopWatch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		shadowOf(BackgroundThread.getHandler().getLooper()).idle();

		File log = new File(context.getFilesDir(), "infoc/reports.log");
		String reports = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		assertTrue(reports, reports.contains("cmlite_hard_data\t"));
		assertTrue(reports, reports.contains("ifopen=4&ifconnect=0&unconnecttime=95"));
	}
}

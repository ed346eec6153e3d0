package com.alterel.acc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.alterel.acc.service.AccService;
import com.alterel.acc.service.AccessibilityKillService;
import com.alterel.boost.R;
import com.alterel.prefs.AppSettings;
import com.alterel.testing.IdleApp;
import com.alterel.watcher.BackgroundThread;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The standby screen opened with two apps: it reaches the accessibility service through AccService,
 * hands it the apps under the cover window and closes when the run is over; opened with no apps, it
 * scans the running ones and hands over the user apps; with the service off, its tip leads to the
 * accessibility settings, and the run goes on once the service is on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStandbyActivityTest {

	/**
	 * Lets the clock run until the screen closes: the main thread's tasks here, the cover window's
	 * and the hand-over's on their own threads.
	 */
	private static void runUntilFinishing(AppStandbyActivity activity) throws InterruptedException {
		for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	private static void bindAccService(Application app) {
		IBinder binder = Robolectric.setupService(AccService.class).onBind(new Intent(app, AccService.class));
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AccService.class), binder);
	}

	/** Android creates and connects the service once the user has turned it on. */
	private static AccessibilityKillService turnOnKillService() throws Exception {
		AccessibilityKillService killService = Robolectric.setupService(AccessibilityKillService.class);
		Method connected = AccessibilityKillService.class.getDeclaredMethod("onServiceConnected");
		connected.setAccessible(true);
		connected.invoke(killService);
		return killService;
	}

	private static AppStandbyActivity open(Application app) {
		Intent intent = new Intent(app, AppStandbyActivity.class);
		intent.putExtra("extras_from", 6);
		intent.putExtra("extras_pkgs", new String[] {"com.example.one", "com.example.two"});
		return Robolectric.buildActivity(AppStandbyActivity.class, intent).setup().get();
	}

	/** The reports of a run are written on the background thread: they finish within the test. */
	@After
	public void finishReports() {
		shadowOf(BackgroundThread.getHandler().getLooper()).idle();
	}

	@Test
	public void handsTheTwoAppsToTheServiceAndClosesWithTheCount() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		bindAccService(app);
		AccessibilityKillService killService = turnOnKillService();

		AppSettings.getInstance(app).setLastAppStandbyAppCount(7);
		AppStandbyActivity activity = open(app);

		runUntilFinishing(activity);

		// The service's last report of the run brought the screen back to the front ...
		Intent back = shadowOf(app).getNextStartedActivity();
		assertEquals(AppStandbyActivity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
		// ... and the screen closed with the count of apps stopped: none here, as the host has
		// no data folder for either app, so the service cannot open their App info pages.
		assertEquals(0, AppSettings.getInstance(app).getLastAppStandbyAppCount());
		assertTrue(activity.isFinishing());
		killService.onUnbind(null);
	}

	@Test
	public void givenNoAppsItHandsTheRunningUserAppsToTheService() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		bindAccService(app);
		AccessibilityKillService killService = turnOnKillService();
		ActivityManager am = IdleApp.run(app, "com.example.idle");

		// the main screen's entry: no packages, the running apps are scanned
		AppStandbyActivity.launch(app, 3, false, 0);
		AppStandbyActivity activity = Robolectric.buildActivity(AppStandbyActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		runUntilFinishing(activity);

		// a user app's clean strategy is the service's force stop, not a background kill
		assertEquals(1, activity.standbyHelper.selectedModels.size());
		assertEquals("com.example.idle", activity.standbyHelper.selectedModels.get(0).getPkgName());
		assertNull(shadowOf(am).getBackgroundPackage());
		assertTrue(activity.isFinishing());
		killService.onUnbind(null);
	}

	@Test
	public void theRunReportCountsTheUserAppAsAUserInstall() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		bindAccService(app);
		AccessibilityKillService killService = turnOnKillService();
		IdleApp.run(app, "com.example.idle");

		AppStandbyActivity.launch(app, 3, false, 0);
		AppStandbyActivity activity = Robolectric.buildActivity(AppStandbyActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		runUntilFinishing(activity);
		finishReports();

		String reports = new String(Files.readAllBytes(new File(app.getFilesDir(), "infoc/reports.log").toPath()),
				StandardCharsets.UTF_8);
		Matcher install = Pattern.compile("cmlite_standby_process\t.*&install=(\\d+)").matcher(reports);
		assertTrue(reports, install.find() && Integer.parseInt(install.group(1)) >= 1);
		killService.onUnbind(null);
	}

	@Test
	public void withTheServiceOffItGuidesTheUserToTurnItOn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		bindAccService(app);

		AppStandbyActivity activity = open(app);
		shadowOf(Looper.getMainLooper()).idle();

		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip.isShowing());
		assertEquals(activity.getString(R.string.acc_tag_accessibility_tip_title),
				((TextView) tip.findViewById(R.id.alert_title)).getText().toString());
		assertFalse(activity.isFinishing());

		// its Settings button opens the accessibility settings
		tip.findViewById(R.id.alert_button_negative).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(tip.isShowing());
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

		// there the user turns the service on: the run goes on and the screen closes
		AccessibilityKillService killService = turnOnKillService();
		runUntilFinishing(activity);
		assertTrue(activity.isFinishing());
		killService.onUnbind(null);
	}
}

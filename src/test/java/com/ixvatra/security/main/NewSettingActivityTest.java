package com.ixvatra.security.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;

import com.alterel.boost.R;
import com.alterel.kinfoc.InfocReporter3;
import com.alterel.prefs.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * Each switch of the settings screen stores its new state in AppSettings (turning reports off
 * stops them at once); the option popups store the value picked.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSettingActivityTest {

	private NewSettingActivity start() {
		return Robolectric.buildActivity(NewSettingActivity.class).setup().get();
	}

	@Test
	public void switchTapStoresNewState() {
		Context context = RuntimeEnvironment.getApplication();
		boolean before = AppSettings.getInstance(context).isAllowedReportInfo();
		NewSettingActivity activity = start();

		activity.findViewById(R.id.allow_report).performClick();
		assertEquals(!before, AppSettings.getInstance(context).isAllowedReportInfo());
		activity.findViewById(R.id.allow_report).performClick();
		assertEquals(before, AppSettings.getInstance(context).isAllowedReportInfo());
	}

	@Test
	public void reportsStopWhileTheUserDisallowsThem() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File log = new File(context.getFilesDir(), "infoc/reports.log");
		NewSettingActivity activity = start();

		activity.findViewById(R.id.allow_report).performClick();
		assertFalse(AppSettings.getInstance(context).isAllowedReportInfo());
		InfocReporter3.getInstance().reportData("opted_out", "");
		assertFalse(log.isFile() && new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("opted_out"));

		activity.findViewById(R.id.allow_report).performClick();
		InfocReporter3.getInstance().reportData("opted_in", "");
		assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("opted_in"));
	}

	@Test
	public void screenOffKillTurnsItsNoticeOnAndOff() {
		AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
		settings.setKillProcessScreenOff(false);
		NewSettingActivity activity = start();

		activity.findViewById(R.id.task_auto_kill).performClick();
		assertTrue(settings.isKillProcessScreenOff());
		assertTrue(settings.isKillProcessScreenOffToast());

		activity.findViewById(R.id.task_auto_kill_toast).performClick();
		assertFalse(settings.isKillProcessScreenOffToast());

		activity.findViewById(R.id.task_auto_kill).performClick();
		assertFalse(settings.isKillProcessScreenOff());
		activity.findViewById(R.id.task_auto_kill_toast).performClick();
		assertFalse(settings.isKillProcessScreenOffToast());
	}

	@Test
	public void pickedJunkSizeIsStored() {
		NewSettingActivity activity = start();

		activity.findViewById(R.id.setting_cache_clean_size).performClick();
		assertTrue(activity.cacheSizeDlg.isShowing());
		ViewGroup options = (ViewGroup) ((ViewGroup) activity.cacheSizeDlg.getContentView()).getChildAt(1);
		options.getChildAt(2).performClick();

		assertFalse(activity.cacheSizeDlg.isShowing());

		assertEquals(300, AppSettings.getInstance(activity).getCleanCacheSize());
		assertEquals(String.format(activity.getString(R.string.settings_cache_clean_size), 300),
				activity.cacheCleanSizeOption.getText().toString());
	}
}

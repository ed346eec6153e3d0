package com.alterel.ui.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alterel.boost.R;
import com.alterel.prefs.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The process settings screen stores each switch at once; the notice switch follows auto kill.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessManagerSettingsActivityTest {

	@Test
	public void cpuReminderTapIsStored() {
		AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
		boolean before = settings.isProcessCpuReminder();
		ProcessManagerSettingsActivity activity = Robolectric.buildActivity(ProcessManagerSettingsActivity.class,
				ProcessManagerSettingsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();

		activity.findViewById(R.id.cpu_reminder_switch).performClick();
		assertEquals(!before, settings.isProcessCpuReminder());
	}

	@Test
	public void noticeSwitchIgnoredWhileAutoKillIsOff() {
		AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
		settings.setKillProcessScreenOff(false);
		ProcessManagerSettingsActivity activity = Robolectric.buildActivity(ProcessManagerSettingsActivity.class).setup().get();

		activity.findViewById(R.id.task_auto_kill_toast).performClick();
		assertFalse(settings.isKillProcessScreenOffToast());
	}

	@Test
	public void pickedMemoryPercentIsStoredAndShown() {
		AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
		ProcessManagerSettingsActivity activity = Robolectric.buildActivity(ProcessManagerSettingsActivity.class).setup().get();

		new ProcessSettingsListener(activity).onMenuSelected(80);
		assertEquals(80, settings.getMemNotifyMinPercentage());
		assertEquals(activity.getString(R.string.settings_mem_pecentage_value, "80%"),
				((android.widget.TextView) activity.findViewById(R.id.memory_used_pecentage_select)).getText().toString());
	}
}

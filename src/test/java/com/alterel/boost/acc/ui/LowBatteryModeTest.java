package com.alterel.boost.acc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.CompoundButton;

import com.alterel.boost.R;
import com.alterel.boost.lowbattery.LowBatteryManager;
import com.alterel.prefs.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Low-battery mode: its page opens from its intent at a low battery, its switch turns the mode on
 * and records it, and a full battery broadcast ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class LowBatteryModeTest {
	private Application app;
	private AppSettings settings;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		settings = AppSettings.getInstance(app);
		settings.setLowBatteryModelAsusOpened(false);
		app.sendStickyBroadcast(battery(15, 0));
	}

	@Test
	public void pageOpensAtLowBatteryAndItsSwitchTurnsTheModeOnUntilTheBatteryIsFull() {
		Intent intent = LowBatteryModeSettingActivity.createIntent(app, 3, false, null, 9);
		ActivityController<LowBatteryModeSettingActivity> controller =
				Robolectric.buildActivity(LowBatteryModeSettingActivity.class, intent).setup();
		LowBatteryModeSettingActivity page = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(15, page.batteryLevel);
		assertFalse(page.charging);
		CompoundButton modeSwitch = (CompoundButton) page.findViewById(R.id.switch_icon);
		assertFalse(modeSwitch.isChecked());

		modeSwitch.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(settings.isLowBatteryModelAsusOpened());
		assertTrue(modeSwitch.isChecked());
		assertTrue("turning the mode on is recorded", LowBatteryManager.getInstance().hasFlag(1));

		app.sendBroadcast(battery(100, BatteryManager.BATTERY_PLUGGED_AC));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(100, page.batteryLevel);
		assertFalse("a full battery ends the mode", settings.isLowBatteryModelAsusOpened());
		assertFalse(modeSwitch.isChecked());
		controller.pause().stop().destroy();
	}

	private static Intent battery(int level, int plugged) {
		return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
	}
}

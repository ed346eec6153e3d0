package com.alterel.boost.acc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.CompoundButton;

import com.alterel.boost.R;
import com.alterel.boost.lowbattery.LowBatteryManager;
import com.alterel.boost.lowbattery.LowBatteryNotifier;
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
 * and records it, a full battery broadcast ends it; the low-battery notice opens the page the
 * first time and turns the mode on directly once the mode has been used.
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

	@Test
	public void theNoticeOpensThePageTheFirstTime() {
		settings.setLowBatteryModelAsusUsed(false);
		LowBatteryNotifier.getInstance(app).enterLowBatteryMode();

		Intent started = shadowOf(app).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(LowBatteryModeSettingActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("pram_from_where", 0));
		assertFalse(settings.isLowBatteryModelAsusOpened());
	}

	@Test
	public void theNoticeTurnsTheModeOnOnceItWasUsed() {
		settings.setLowBatteryModelAsusUsed(true);
		LowBatteryNotifier.getInstance(app).enterLowBatteryMode();

		assertTrue(settings.isLowBatteryModelAsusOpened());
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	private static Intent battery(int level, int plugged) {
		return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
	}
}

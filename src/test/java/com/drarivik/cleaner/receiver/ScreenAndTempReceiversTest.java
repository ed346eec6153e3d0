package com.drarivik.cleaner.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alterel.util.TempCollectManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The receivers the manifest declares act on their broadcasts: the unlock receiver records that
 * the user is present, the temperature receiver passes the battery temperature on.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenAndTempReceiversTest {

	@Test
	public void userPresentIsRecorded() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(ScreenState.STATE_USER_PRESENT, ScreenState.getInstance().getState());
	}

	@Test
	public void batteryTemperatureReachesTheCollector() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 345));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(34.5f, TempCollectManager.getInstance().getBatteryTemp(), 0.001f);
	}
}

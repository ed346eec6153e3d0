package com.alterel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alterel.prefs.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The service's screen receiver writes the time and battery level of each screen-off into the
 * settings, where they read back.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenReceiverTest {

    @Test
    public void screenOffIsWrittenToSettings() {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings settings = AppSettings.getInstance(app);
        settings.setLastScreenOffTime(0L);
        ServiceController<PermanentService> service = Robolectric.buildService(PermanentService.class).create();
        long before = System.currentTimeMillis();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(settings.getLastScreenOffTime() >= before);
        assertEquals(settings.getCurrentBatteryPercentage(), settings.getLastScreenOffPower());
        service.destroy();
    }
}

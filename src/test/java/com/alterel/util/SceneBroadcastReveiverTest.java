package com.alterel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.util.SparseArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The scene events that SceneCollector and BatteryMonitor listen to come from the system's
 * battery and screen broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneBroadcastReveiverTest {

    @Test
    public void batteryAndScreenBroadcastsBecomeSceneEvents() {
        Application app = RuntimeEnvironment.getApplication();
        final SparseArray<Object> events = new SparseArray<Object>();
        ListenerRegistration registration = new ListenerRegistration();
        registration.type = 0;
        registration.callback = new EventCallback() {
            @Override
            public void onEvent(int type, Object value) {
                events.put(type, value);
            }
        };
        SceneBroadcastReveiver.getInstance().register(registration);
        SceneBroadcastReveiver.register(app);

        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 40);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 200);
        battery.putExtra(BatteryManager.EXTRA_VOLTAGE, 4100);
        battery.putExtra(BatteryManager.EXTRA_TEMPERATURE, 315);
        app.sendBroadcast(battery);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(SceneModel.PlugState.BATTERY_PLUGGED_USB, events.get(1));
        assertEquals(Boolean.TRUE, events.get(2));
        ScreenStateInfo screen = (ScreenStateInfo) events.get(3);
        assertFalse(screen.screenOn);
        assertTrue(screen.offTime > 0);
        NetworkInfo info = (NetworkInfo) events.get(4);
        assertEquals(20, info.level);
        assertTrue(info.connected);
        assertEquals("4100", info.ssid);
        assertEquals(315, info.rssi);
    }
}

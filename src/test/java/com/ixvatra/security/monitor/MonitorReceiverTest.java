package com.ixvatra.security.monitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * System broadcasts reach the monitor's listeners as its events.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorReceiverTest {

    @Test
    public void systemBroadcastsBecomeMonitorEvents() {
        Application app = RuntimeEnvironment.getApplication();
        final List<Integer> events = new ArrayList<Integer>();
        MonitorListener listener = new MonitorListener() {
            @Override
            public int onEvent(int eventType, Object param1, Object param2) {
                events.add(eventType);
                return 0;
            }
        };
        MonitorManager manager = MonitorManager.getInstance();
        manager.unregister();
        manager.register(app);
        manager.addListener(MonitorManager.EVENT_SCREEN_OFF, listener, 0);
        manager.addListener(MonitorManager.EVENT_POWER_CONNECTED, listener, 0);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, events.size());
        assertEquals(MonitorManager.EVENT_SCREEN_OFF, (int) events.get(0));
        assertEquals(MonitorManager.EVENT_POWER_CONNECTED, (int) events.get(1));
        manager.removeListener(MonitorManager.EVENT_SCREEN_OFF, listener);
        manager.removeListener(MonitorManager.EVENT_POWER_CONNECTED, listener);
    }
}

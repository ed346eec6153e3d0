package com.alterel.synipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.RemoteException;

import com.alterel.notification.normal.NotificationSetting;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Calls to the notification service from another process cross the binder with their arguments
 * in order and bring the service's answer back.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyManagerBinderTest {

    /** The service side: records what reaches it. */
    private static class RecordingService extends INotifyManager.Stub {
        final List<String> calls = new ArrayList<String>();

        public void cancelNotification(int id) { calls.add("cancel " + id); }
        public void removeNotification(int id) { calls.add("remove " + id); }
        public void cancelAll() { calls.add("cancelAll"); }
        public boolean showNotification(NotificationSetting setting) {
            calls.add("show " + setting.id);
            return setting.id == 7;
        }
        public boolean isShown(int id) { return false; }
        public boolean isMguardInstalled() { return false; }
        public void onPackageEvent(String packageName, String action) { calls.add(packageName + " " + action); }
        public boolean canShowShortAt(int id) { return false; }
        public void setMguardActive(String packageName) { }
        public boolean notifySetting(int id, CharSequence title, CharSequence text, Intent intent) {
            calls.add("setting " + id + " " + title + " " + text + " " + intent.getAction());
            return true;
        }
        public boolean cancelSettingNotification(int id) { return false; }
        public void startLowBatteryNotification() { }
        public void stopLowBatteryNotification() { }
        public void setLowBatteryMode(int mode) { calls.add("mode " + mode); }
        public boolean notifyShort(int id, CharSequence title, int iconRes, String iconUrl, Intent intent) {
            return false;
        }
        public void setLaunchMode(int launchMode) { }
        public boolean isShortNotifiable(int id) { return false; }
        public boolean canShowSettingNotification(int id) { return false; }
        public void recordSettingTime(long time) { }
    }

    @Test
    public void callsCrossTheBinderWithTheirArguments() throws RemoteException {
        RecordingService service = new RecordingService();
        INotifyManager proxy = new INotifyManager.Stub.Proxy(service.asBinder());

        NotificationSetting setting = new NotificationSetting();
        setting.id = 7;
        assertTrue(proxy.showNotification(setting));
        setting.id = 8;
        assertFalse(proxy.showNotification(setting));
        proxy.onPackageEvent("com.example.app", "removed");
        assertTrue(proxy.notifySetting(3, "Title", "Text", new Intent("go")));
        proxy.showHeadsUpNotify(4, "Up", "Now", new Intent("see"));
        proxy.setLowBatteryMode(2);

        assertEquals("show 7", service.calls.get(0));
        assertEquals("show 8", service.calls.get(1));
        assertEquals("com.example.app removed", service.calls.get(2));
        assertEquals("setting 3 Title Text go", service.calls.get(3));
        assertEquals("setting 4 Up Now see", service.calls.get(4));
        assertEquals("mode 2", service.calls.get(5));
    }
}

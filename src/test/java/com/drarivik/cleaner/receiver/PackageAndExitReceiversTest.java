package com.drarivik.cleaner.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;

import com.alterel.dao.LabelNameDao;
import com.alterel.func.cache.LabelNameModel;
import com.alterel.prefs.AppSettings;
import com.alterel.watcher.BackgroundThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/**
 * The manifest receivers: an uninstall drops the app's stored label, and another process can ask
 * the UI process to exit.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageAndExitReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Package broadcasts are the system's to send (Robolectric delivers none from the app), so each
     * receiver registered for the intent is called as the system would call it.
     */
    private void deliver(Intent intent) {
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(intent)) {
            receiver.onReceive(app, intent);
        }
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(BackgroundThread.getHandler().getLooper()).idle();
    }

    private boolean hasUninstallReceiver(Intent intent) {
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(intent)) {
            if (receiver instanceof UninstallBroadcastReceiver) {
                return true;
            }
        }
        return false;
    }

    private boolean hasLabel(String pkg) {
        for (LabelNameModel model : new LabelNameDao(app).getAll()) {
            if (pkg.equals(model.pkgName)) {
                return true;
            }
        }
        return false;
    }

    private void storeLabel(String pkg) {
        LabelNameModel model = new LabelNameModel();
        model.pkgName = pkg;
        model.labelName = "Gone";
        model.updateTime = 1L;
        assertTrue(new LabelNameDao(app).save(model));
    }

    private Intent removed(String pkg, boolean replacing) {
        return new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg))
                .putExtra(Intent.EXTRA_REPLACING, replacing);
    }

    @Test
    public void uninstallDropsTheStoredLabel() {
        storeLabel("com.example.gone");
        assertTrue(hasUninstallReceiver(removed("com.example.gone", false)));
        deliver(removed("com.example.gone", false));
        assertFalse(hasLabel("com.example.gone"));
    }

    @Test
    public void updateKeepsTheStoredLabel() {
        storeLabel("com.example.updated");
        deliver(removed("com.example.updated", true));
        assertTrue(hasLabel("com.example.updated"));
    }

    @Test
    public void exitRequestEndsTheUiProcess() {
        ShadowProcess.clearKilledProcesses();
        AppSettings.getInstance(app).putInt("ui_pid", 1234);
        MainProcessReceiver.sendActionBroadcast(app);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(BackgroundThread.getHandler().getLooper()).idle();
        assertEquals(-1, AppSettings.getInstance(app).getInt2("ui_pid", 0));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}

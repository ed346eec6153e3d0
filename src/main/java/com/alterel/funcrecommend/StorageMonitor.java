/*
 * Lazily created singleton. When a scan is due, it runs StorageMonitorTask on a Timer straight
 * away and then every minute, until the task stops it. A scan is due only when the used-space
 * switch is on and either the stored insufficient-storage notification time is -1 or the
 * cloud-configured number of days (default 3) has passed since it. scheduleTimer and stop share
 * the one timer field under the instance lock.
 */
package com.alterel.funcrecommend;

import android.content.Context;

import com.alterel.cloudconfig.CloudConfig;
import com.alterel.prefs.AppSettings;
import com.ixvatra.security.MoSecurityApplication;

import java.util.Timer;

public class StorageMonitor {
    private static final long SCAN_INTERVAL_MS = 60000;
    private static StorageMonitor instance;
    private Context context;
    private Timer timer;

    static {
        instance = null;
    }

    private StorageMonitor() {
        this.timer = null;
        this.context = null;
        this.context = MoSecurityApplication.getInstance().getApplicationContext();
    }

    public static synchronized StorageMonitor getInstance() {
        StorageMonitor storageMonitor;
        synchronized (StorageMonitor.class) {
            if (instance == null) {
                instance = new StorageMonitor();
            }
            storageMonitor = instance;
        }
        return storageMonitor;
    }

    public void start() {
        if (isScanDue()) {
            scheduleTimer();
        }
    }

    private synchronized void scheduleTimer() {
        // Cancelling any existing timer first means repeated start calls leave only one timer
        // running.
        stop();
        this.timer = new Timer();
        this.timer.schedule(new StorageMonitorTask(this), 0, SCAN_INTERVAL_MS);
    }

    public synchronized void stop() {
        if (this.timer != null) {
            // Timer.cancel stops future runs, but a run already in progress still finishes.
            this.timer.cancel();
            this.timer = null;
        }
    }

    private boolean isScanDue() {
        if (AppSettings.getInstance(this.context).isUsedSpaceSwitch()) {
            Long lastTime = AppSettings.getInstance(this.context).getInsufficientStorageNotifyTime();
            if (-1 == lastTime.longValue()) {
                return true;
            }
            // With days 3, at least 3 * 24 * 3600000 = 259200000 ms must have passed. With days 0
            // the elapsed-time check is off, so only a stored -1 makes a scan due.
            int days = CloudConfig.getIntValue("junk_notify", "storage_monitor_interval_days", 3);
            if (days != 0 && System.currentTimeMillis() - lastTime.longValue() >= days * 24 * 3600000L) {
                return true;
            }
        }
        return false;
    }
}

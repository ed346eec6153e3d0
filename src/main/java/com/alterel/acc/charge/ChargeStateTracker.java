/*
 * Keeps one shared record of the latest screen lock and unlock and turns long locks into reports.
 * onLock stores wall-clock, uptime and elapsed-realtime stamps along with the battery percentage
 * and the power save flag. When a report is due, onUnlock copies the fields into a separate
 * tracker, resets the shared one and posts a ChargeReportTask that reads the copy. Both methods
 * are synchronized on the singleton, and a report requires an onLock since the last reset.
 */
package com.alterel.acc.charge;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alterel.base.SizeFormatter;
import com.alterel.prefs.AppSettings;
import com.alterel.ui.process.PowerCloudConfig;
import com.alterel.watcher.BackgroundThread;
import com.drarivik.cleaner.receiver.TelephonyMonitor;
import com.ixvatra.security.MoSecurityApplication;

/**
 * Tracks lock/unlock state for charge-accessibility features.
 * Records timing and battery data on each lock and unlock, and
 * reports a lockscreen event when the device stayed locked for at
 * least the configured threshold while power save mode was off.
 */
public class ChargeStateTracker {

    private static ChargeStateTracker instance = null;

    // Timestamps
    long unlockTime = 0;
    /**
     * Wall-clock milliseconds of the last onLock. It is 0 after reset, which blocks any report
     * until the next lock.
     */
    long lockTime = 0;
    /**
     * Uptime and elapsed realtime at lock, which ChargeReportTask uses for its dvcut and dvcet
     * durations. reset leaves them unchanged, and the next onLock overwrites them.
     */
    long lockUptime = 0;
    long lockRealtime = 0;

    // State flags
    private boolean inPowerSaveMode = false;
    private boolean hasRomVersion = false;
    private boolean cleanerReceiverActive = false;
    /**
     * Battery percentage read at unlock; it is set only when a report is due.
     */
    int unlockPower = 0;
    int lockPower = 0;

    private boolean locked = false;

    public static ChargeStateTracker getInstance() {
        if (instance == null) {
            synchronized (ChargeStateTracker.class) {
                if (instance == null) {
                    instance = new ChargeStateTracker();
                }
            }
        }
        return instance;
    }

    public synchronized void onUnlock() {
        unlockTime = System.currentTimeMillis();
        locked = false;
        // The config value is treated as minutes, so a value of 120 gives 120 * 60 * 1000 =
        // 7,200,000 ms.
        long idleThreshold = PowerCloudConfig.getScreenOffTimeMin2(120) * 60 * 1000L;
        // Example: locked at 10,000 ms and unlocked at 7,300,000 ms with that threshold gives a
        // span of 7,290,000 ms. That qualifies if power save was off at lock.
        boolean shouldReport = lockTime > 0
                && unlockTime - lockTime >= idleThreshold
                && !inPowerSaveMode;
        if (shouldReport) {
            unlockPower = AppSettings.getInstance(
                    MoSecurityApplication.getInstance().getApplicationContext())
                    .getCurrentBatteryPercentage();
            // The posted task reads a copy of this state, so a following onLock or onUnlock
            // cannot change what it reports.
            ChargeStateTracker snapshot = copyState();
            reset();
            snapshot.scheduleReport();
        } else {
            // Every unlock resets the state, so a second unlock with no lock in between finds
            // lockTime at 0 and never reports.
            reset();
        }
    }

    public synchronized void onLock() {
        locked = true;
        lockTime = System.currentTimeMillis();
        lockUptime = SystemClock.uptimeMillis();
        lockRealtime = SystemClock.elapsedRealtime();
        lockPower = AppSettings.getInstance(
                MoSecurityApplication.getInstance().getApplicationContext())
                .getCurrentBatteryPercentage();
        if (!TextUtils.isEmpty(SizeFormatter.getRomVersion())) {
            hasRomVersion = true;
        }
        // Power save is sampled only at lock, so switching it on or off while locked does not
        // change the decision at unlock.
        inPowerSaveMode = SizeFormatter.isPowerSaveMode(
                MoSecurityApplication.getInstance().getApplicationContext());
        cleanerReceiverActive = TelephonyMonitor.getInstance().isInCall();
    }

    private void reset() {
        unlockTime = 0;
        lockTime = 0;
        inPowerSaveMode = false;
        hasRomVersion = false;
        cleanerReceiverActive = false;
        unlockPower = 0;
        lockPower = 0;
        locked = false;
    }

    /**
     * Returns a new object separate from the singleton, so its fields stay fixed for the posted
     * task.
     */
    private ChargeStateTracker copyState() {
        ChargeStateTracker copy = new ChargeStateTracker();
        copy.unlockTime = unlockTime;
        copy.lockTime = lockTime;
        copy.lockUptime = lockUptime;
        copy.lockRealtime = lockRealtime;
        copy.inPowerSaveMode = inPowerSaveMode;
        copy.hasRomVersion = hasRomVersion;
        copy.cleanerReceiverActive = cleanerReceiverActive;
        copy.unlockPower = unlockPower;
        copy.lockPower = lockPower;
        copy.locked = locked;
        return copy;
    }

    /**
     * Called on the snapshot, so the task's owner is the copy, and the report is built later on
     * the background thread.
     */
    private void scheduleReport() {
        BackgroundThread.getHandler().post(new ChargeReportTask(this));
    }
}

/*
 * Runs on the background handler after ChargeStateTracker has seen a long enough lock. It turns
 * the fields of a snapshot tracker, plus a few stored settings, into one ChargeLockscreenReport2
 * and sends it.
 */
package com.alterel.acc.charge;

import android.os.Build;
import android.os.SystemClock;

import com.alterel.prefs.AppSettings;
import com.ixvatra.security.MoSecurityApplication;

class ChargeReportTask implements Runnable {

    public void run() {
        int dvCet = 0;
        long lastPowerSaveCleanTime = AppSettings.getInstance(
                MoSecurityApplication.getInstance().getApplicationContext())
                .getLastPowerSaveForceStopTime();

        ChargeLockscreenReport2 event = new ChargeLockscreenReport2(owner);
        // Wall-clock milliseconds divided by 1000 give whole seconds, which fit in an int.
        event.setUnlockTime((int) (owner.unlockTime / 1000));
        event.setLockTime((int) (owner.lockTime / 1000));
        event.setUnlockPower((byte) owner.unlockPower);
        event.setLockPower((byte) owner.lockPower);
        // The gap is the number of seconds between the stored force stop time and the lock. A
        // stored 0 makes it the whole lock time in seconds.
        event.setGapTime((int) ((owner.lockTime - lastPowerSaveCleanTime) / 1000));
        event.setRomVersion(Build.FINGERPRINT);
        event.setGapBoostTime(0);
        event.setPermission((byte) 0);
        event.setLowPowerMode((byte)
                (AppSettings.getInstance(MoSecurityApplication.getInstance())
                        .isLowBatteryModelAsusOpened() ? 1 : 2));
        event.setLastAutoTime((int)
                AppSettings.getInstance(MoSecurityApplication.getInstance())
                        .getLowBatteryModeLockAutostopTime());
        // Both durations are measured when this task runs, not at unlock. For example, with
        // elapsedRealtime at 5,000,000 and lockRealtime at 1,400,000, dvcet is 3600. Uptime does
        // not advance in deep sleep, so dvcut can be smaller than dvcet.
        event.setDvCet(owner.lockRealtime == 0 ? 0
                : (int) ((SystemClock.elapsedRealtime() - owner.lockRealtime) / 1000));
        // A zero lockUptime means no uptime stamp was taken, so dvcut falls back to the dvcet
        // value.
        int dvCut = owner.lockUptime == 0 ? dvCet
                : (int) ((SystemClock.uptimeMillis() - owner.lockUptime) / 1000);
        event.setDvCut(dvCut);
        event.report();
    }

    final ChargeStateTracker owner;

    ChargeReportTask(ChargeStateTracker tracker) {
        owner = tracker;
    }
}

/*
 * Resets the stored low-battery mode exit time, which BatteryEventTask sets when the mode is
 * exited, to 0.
 */
package com.alterel.boost.lowbattery;

import com.alterel.prefs.AppSettings;
import com.ixvatra.security.MoSecurityApplication;

final class ResetTask implements Runnable {
    ResetTask() {
    }

    @Override
    public void run() {
        AppSettings.getInstance(MoSecurityApplication.getInstance()).putLong("low_battery_mode_exit_time", 0L);
    }
}

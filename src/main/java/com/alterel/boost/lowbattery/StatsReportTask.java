/*
 * Writes the low-battery mode operation record, a five-field comma string whose first field is 0
 * for a forced write, 1 for a manual one and 2 otherwise.
 */
package com.alterel.boost.lowbattery;

import com.alterel.base.SizeFormatter;
import com.alterel.prefs.AppSettings;
import com.ixvatra.security.MoSecurityApplication;

final class StatsReportTask implements Runnable {
    final boolean force;
    final boolean manual;

    StatsReportTask(boolean z, boolean z2) {
        this.force = z;
        this.manual = z2;
    }

    @Override
    public void run() {
        // Forced writes happen even while charging; the other two kinds are skipped while
        // charging.
        if (this.force) {
            AppSettings settings = AppSettings.getInstance(MoSecurityApplication.getInstance());
            settings.setLowBatteryModeOpRecord("0," + settings.getCurrentBatteryPercentage() + "," + (System.currentTimeMillis() / 1000) + ",0,0");
        } else if (!SizeFormatter.isCharging(MoSecurityApplication.getInstance())) {
            AppSettings settings = AppSettings.getInstance(MoSecurityApplication.getInstance());
            if (this.manual) {
                settings.setLowBatteryModeOpRecord("1," + settings.getCurrentBatteryPercentage() + "," + (System.currentTimeMillis() / 1000) + ",0,0");
                return;
            }
            String[] split = settings.getLowBatteryModeOpRecord().split(",");
            if (split == null || split.length < 5) {
                // Without a complete earlier record, the start fields fall back to 0.
                settings.setLowBatteryModeOpRecord("2,0,0," + settings.getCurrentBatteryPercentage() + "," + (System.currentTimeMillis() / 1000));
                return;
            }
            // Keeps the start level and time from the earlier record and appends the current level
            // and the time in seconds. For example, "1,15,1000,0,0" at 12 percent and 2000 s
            // becomes "2,15,1000,12,2000".
            settings.setLowBatteryModeOpRecord("2," + split[1] + "," + split[2] + "," + settings.getCurrentBatteryPercentage() + "," + (System.currentTimeMillis() / 1000));
        }
    }
}

/*
 * Handles one battery broadcast on a background thread, using the action and level captured when
 * LowBatteryNotifier posted it. A level at or above the cloud cancel threshold ends an open
 * low-battery mode and reports how long it lasted. A level below the cloud low threshold while
 * unplugged either shows the prompt at once or first runs a power-boost scan, whose listener shows
 * it later. Power connect removes the prompt and refreshes the permanent notification, and power
 * disconnect starts the power task.
 */
package com.alterel.boost.lowbattery;

import com.alterel.cloudconfig.CloudConfig;
import com.alterel.notification.NotificationHelper;
import com.alterel.base.SizeFormatter;
import com.alterel.prefs.AppSettings;
import com.alterel.stat.report.BatteryModeReport;
import com.ixvatra.security.MoSecurityApplication;

class BatteryEventTask implements Runnable {
    final LowBatteryNotifier notifier;
    final String action;
    final int level;

    BatteryEventTask(LowBatteryNotifier owner, String str, int i) {
        this.notifier = owner;
        this.action = str;
        this.level = i;
    }

    @Override
    public void run() {
        // With the default of 100 and no cloud value, the mode is exited only at level 100 or
        // above.
        int cancelThreshold = CloudConfig.getIntValue("low_battery", "low_battery_mode_cancel_thr", 100);
        if ("android.intent.action.BATTERY_CHANGED".equals(this.action) && this.level >= cancelThreshold && AppSettings.getInstance(this.notifier.context).isLowBatteryModelAsusOpened()) {
            LowBatteryController.getInstance(this.notifier.context.getApplicationContext()).disable();
            AppSettings.getInstance(MoSecurityApplication.getInstance()).putLong("low_battery_mode_exit_time", System.currentTimeMillis());
            LowBatteryManager.getInstance().setEnabled(false);
            LowBatteryManager.getInstance().reportDrainPercent();
            long startTime = AppSettings.getInstance(this.notifier.context).getLastAsusLowBatteryModeStartTime();
            // Duration in seconds since the mode started; for example, a start 90,000 ms ago gives
            // 90. A start time of zero or less means none was stored, so 0 is reported instead.
            int currentTimeMillis = (int) ((System.currentTimeMillis() - startTime) / 1000);
            if (startTime <= 0) {
                currentTimeMillis = 0;
            }
            new BatteryModeReport().setOperation(2).setDuration(currentTimeMillis).setBatteryLevel(AppSettings.getInstance(this.notifier.context).getCurrentBatteryPercentage()).setChargeState(SizeFormatter.isCharging(this.notifier.context) ? 1 : 2).report();
            return;
        }
        int threshold = CloudConfig.getIntValue("low_battery", "low_battery_mode_thr", 20);
        if ("android.intent.action.BATTERY_CHANGED".equals(this.action) && this.level < threshold && !SizeFormatter.isCharging(this.notifier.context) &&
                !AppSettings.getInstance(this.notifier.context).isLowBatteryModelAsusOpened() && this.notifier
                .isNotifyDue()) {
            // A user who has used the mode before gets the prompt at once. Otherwise a scan runs
            // first so the prompt can offer the apps it finds, at most once per boost-scan
            // interval and not while a scan is pending.
            if (AppSettings.getInstance(MoSecurityApplication.getInstance()).isLowBatteryModelAsusUsed()) {
                this.notifier.notifyAndCount(threshold);
            } else if (this.notifier.isBoostScanDue() && !this.notifier.scanInProgress) {
                // Set before the scan starts; LowBatteryScanListener clears it when the scan
                // completes.
                this.notifier.scanInProgress = true;
                LowBatteryController.runPowerBoost(new LowBatteryScanListener(this, threshold));
                AppSettings.getInstance(this.notifier.context).setLastLowBatteryModeGuideNotifyBoostScanTime(System.currentTimeMillis());
            }
        } else if ("android.intent.action.ACTION_POWER_CONNECTED".equals(this.action)) {
            NotificationHelper.getInstance().removeNotification(512);
            LowBatteryPermanentNotification.getInstance(this.notifier.context.getApplicationContext()).refresh();
        } else if ("android.intent.action.ACTION_POWER_DISCONNECTED".equals(this.action)) {
            LowBatteryController.startPowerTask(true, false);
        }
    }
}

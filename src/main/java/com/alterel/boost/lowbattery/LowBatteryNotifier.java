/*
 * Decides when to prompt the user to turn on a low-battery mode, and builds and shows that prompt
 * as a custom notification. Battery broadcasts enter through onBatteryChanged and are handled off
 * the caller's thread by BatteryEventTask, which calls back into the due checks here and into
 * notifyAndCount. Timing lives in AppSettings: the last show time, the last boost-scan time and an
 * interval factor that notifyAndCount raises and enterLowBatteryMode resets. Scan results left in
 * lowBatteryProcesses are handed to the settings screen when a first-time user enters the mode.
 */
package com.alterel.boost.lowbattery;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.alterel.boost.R;
import com.alterel.boost.acc.ui.LowBatteryModeSettingActivity;
import com.alterel.cloudconfig.CloudConfig;
import com.alterel.func.process.ProcessModel;
import com.alterel.notification.NotificationHelper;
import com.alterel.notification.normal.NotificationContent;
import com.alterel.notification.normal.NotificationSetting;
import com.alterel.prefs.AppSettings;
import com.alterel.service.PermanentService;
import com.alterel.report.boost.BoostStatReport;
import com.alterel.watcher.BackgroundThread;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;

public class LowBatteryNotifier {
    /**
     * Created once; later calls keep the first caller's context.
     */
    private static LowBatteryNotifier instance = null;
    /**
     * Filled by LowBatteryScanListener and read by enterLowBatteryMode; it stays null until a scan
     * returns items.
     */
    ArrayList<ProcessModel> lowBatteryProcesses = null;
    Context context;
    private boolean canCollapseNew = false;
    /**
     * Prevents a second boost scan from starting; BatteryEventTask sets it and
     * LowBatteryScanListener clears it.
     */
    boolean scanInProgress = false;

    private LowBatteryNotifier(Context ctx) {
        this.context = ctx;
        // On API 21 and later the layout shows the alternative background text view instead.
        if (Build.VERSION.SDK_INT >= 21) {
            this.canCollapseNew = true;
        }
    }

    public static LowBatteryNotifier getInstance(Context ctx) {
        LowBatteryNotifier lowBatteryNotifier;
        synchronized (LowBatteryNotifier.class) {
            if (instance == null) {
                instance = new LowBatteryNotifier(ctx);
            }
            lowBatteryNotifier = instance;
        }
        return lowBatteryNotifier;
    }

    private boolean showNotification(int threshold) {
        Intent clickIntent = new Intent(this.context, PermanentService.class);
        clickIntent.putExtra("check_type", 500);
        NotificationContent content = new NotificationContent();
        content.intent = clickIntent;
        NotificationSetting setting = new NotificationSetting();
        // This is the same id that a power-connect event and enterLowBatteryMode remove.
        setting.id = 512;
        setting.style = 2;
        RemoteViews remoteView = buildRemoteViews(clickIntent, threshold);
        // Tapping the layout starts PermanentService with check_type 500 rather than opening an
        // activity.
        remoteView.setOnClickPendingIntent(R.id.low_battery_layout, PendingIntent.getService(this.context, content.requestCode, content.intent, 268435456));
        return NotificationHelper.getInstance().showNotification(setting, content, remoteView);
    }

    private RemoteViews buildRemoteViews(Intent clickIntent, int threshold) {
        RemoteViews views = new RemoteViews(this.context.getPackageName(), R.layout.notifycation_low_battery_saver_scheme_b);
        if (this.canCollapseNew) {
            views.setViewVisibility(R.id.push_background_tv, View.GONE);
            views.setViewVisibility(R.id.push_background_m_tv, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.push_background_tv, View.VISIBLE);
            views.setViewVisibility(R.id.push_background_m_tv, View.GONE);
        }
        views.setImageViewResource(R.id.low_battery_left_icon, R.drawable.low_power_off_notification);
        views.setTextViewText(R.id.low_battery_title, Html.fromHtml(this.context.getString(R.string.asus_low_battery_mode_notify_title, Integer.valueOf(threshold))));
        // The subtitle differs for users who have used the mode before.
        views.setTextViewText(R.id.low_battery_subtitle, this.context.getString(AppSettings.getInstance(MoSecurityApplication.getInstance()).isLowBatteryModelAsusUsed() ? R.string.asus_low_battery_mode_notify_subtitle : R.string.asus_low_battery_mode_notify_subtitle_first));
        views.setTextViewText(R.id.low_battery_right_button, this.context.getString(R.string.boost_tag_acc_open_tip_enable));
        return views;
    }

    public void onBatteryChanged(String intent, int level) {
        // Work runs on the shared background thread, so settings, cloud config and scans stay off
        // the caller's thread.
        BackgroundThread.getHandler().post(new BatteryEventTask(this, intent, level));
    }

    /**
     * Statistics and counters change only when the notification was actually shown; mode 2 marks a
     * returning user and 1 a first-time one.
     */
    final void notifyAndCount(int threshold) {
        if (showNotification(threshold)) {
            new BoostStatReport().setMode(AppSettings.getInstance(MoSecurityApplication.getInstance()).isLowBatteryModelAsusUsed() ? 2 : 1).setAction(0).report();
            AppSettings.getInstance(this.context).setLastShowAsusLowBatteryNotificationTime(System.currentTimeMillis());
            int count = AppSettings.getInstance(this.context).getAsusLowBatteryNotificationIntervalFactor() + 1;
            AppSettings.getInstance(this.context).setAsusLowBatteryNotificationIntervalFactor(count);
        }
    }

    final boolean isBoostScanDue() {
        // The interval comes from cloud config in hours, default 2, so a scan is due once
        // 7,200,000 ms have passed since the last one.
        return System.currentTimeMillis() - AppSettings.getInstance(this.context).getLastLowBatteryModeGuideNotifyBoostScanTime() >= CloudConfig.getIntValue("low_battery", "low_battery_notify_boostscan_interval", 2) * 3600 * 1000L;
    }

    final boolean isNotifyDue() {
        int cloud = CloudConfig.getIntValue("low_battery", "low_battery_notify_interval", 24);
        int count = AppSettings.getInstance(this.context).getAsusLowBatteryNotificationIntervalFactor();
        // The wait is the cloud hours (default 24) times 1, or times 3 once the factor exceeds 3.
        // For example, factor 4 with 24 hours waits 72 hours, while factor 2 waits 24.
        if (System.currentTimeMillis() - AppSettings.getInstance(this.context).getLastShowAsusLowBatteryNotificationTime() >= ((long) (count > 3 ? 3 : 1)) * (cloud * 3600 * 1000L)) {
            return true;
        }
        return false;
    }

    public void enterLowBatteryMode() {
        NotificationHelper.getInstance().removeNotification(512);
        collapseStatusBar();
        // Resetting the factor to 1 restores the short prompt interval after the user acts on the
        // prompt.
        AppSettings.getInstance(this.context).setAsusLowBatteryNotificationIntervalFactor(1);
        // A returning user gets the mode enabled directly with a toast. A first-time user is sent
        // to the settings screen with the apps the last scan selected.
        if (AppSettings.getInstance(MoSecurityApplication.getInstance()).isLowBatteryModelAsusUsed()) {
            Toast.makeText(this.context, this.context.getString(R.string.asus_low_battery_mode_toast), Toast.LENGTH_SHORT).show();
            LowBatteryController.getInstance(this.context.getApplicationContext()).enable();
            LowBatteryManager.getInstance().saveRecord("", 0, 12, System.currentTimeMillis());
            new BoostStatReport().setMode(2).setAction(2).report();
            return;
        }
        LowBatteryModeSettingActivity.startActivityIfPossible(this.context, 1, false, LowBatteryController.toPowerLowApps(this.lowBatteryProcesses), 1);
        new BoostStatReport().setMode(1).setAction(2).report();
    }

    /**
     * Closes the notification shade by reflection. The method is named collapse up to API 16 and
     * collapsePanels after that, and any failure is only printed.
     */
    public static void collapseStatusBar() {
        try {
            Object statusBarManager = MoSecurityApplication.getInstance().getSystemService("statusbar");
            (Build.VERSION.SDK_INT <= 16 ?
                    statusBarManager.getClass().getMethod("collapse") : statusBarManager.getClass().getMethod("collapsePanels")).invoke(statusBarManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Reminds a user who has not been notified for a week, but only while the clean-cache switch is
 * on. When no notify time is stored yet, it uses the installed APK's modification time instead, so
 * a fresh install waits a week from when its package file was written. Once due, it stores the
 * current time first, posts a notification with id 4 unless the build's channel id matches one
 * excluded value, and reports the push statistic in either case.
 */
package com.alterel.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alterel.boost.R;
import com.alterel.base.SizeFormatter;
import com.alterel.functionactivity.JunkManagerActivity;
import com.alterel.kinfoc.InfocReporter3;
import com.alterel.notification.NotificationHelper;
import com.alterel.notification.normal.NotificationContent;
import com.alterel.notification.normal.NotificationSetting;
import com.alterel.prefs.AppSettings;

import java.io.File;

public class LongUnusedPushNotifier {
    /**
     * Push notification for long-time unused
     */
    public static void notifyLongUnused(Context context) {
        if(AppSettings.getInstance(context).isCleanCacheSwitch()) {
            long lastTime = AppSettings.getInstance(context).getNotifyUnuseLongtime();
            if (0 == lastTime) {
                try {
                    PackageManager pm = context.getPackageManager();
                    // sourceDir is the path of the installed APK, and that file's modification
                    // time becomes the baseline for the weekly check.
                    ApplicationInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_GIDS).applicationInfo;
                    File file = new File(info.sourceDir);
                    if (file.exists()) {
                        lastTime = file.lastModified();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            long currTime = System.currentTimeMillis();
            // The window is 7 × 24 × 3600 × 1000 = 604,800,000 ms, which still fits in an int
            // before the long subtraction is compared.
            if (currTime - lastTime >= 7 * 24 * 3600 * 1000) {
                // The time is stored before the channel check, so even the excluded channel
                // restarts the seven-day wait.
                AppSettings.getInstance(context).setNotifyUnuseLongtime(currTime);
                // For this one channel id, no notification is shown, but the statistic below is
                // still reported.
                if (2010001044 != SizeFormatter.getChannelId()) {
                    Intent intent = new Intent(context, JunkManagerActivity.class);
                    intent.putExtra("fromtype", (byte) 1);
                    intent.putExtra("LongTimeUnusedExtra", true);
                    NotificationSetting setting = new NotificationSetting();
                    setting.id = 4;
                    NotificationContent notification = new NotificationContent();
                    notification.tickerText = context.getResources().getString(R.string.screenUnlock_tickerText);
                    notification.title = context.getResources().getString(R.string.screenUnlock_tickerText);
                    notification.content = context.getResources().getString(R.string.screenUnlock_message);
                    notification.buttonText = context.getResources().getString(R.string.notification_clean);
                    notification.iconResId = R.drawable.notify_delete;
                    notification.intent = intent;
                    NotificationHelper.getInstance().postNotification(setting, notification);
                }
                InfocReporter3.getInstance().reportData("cmlite_push_stat","ntype=2&reason=30&action=1");
            }
        }
    }
}

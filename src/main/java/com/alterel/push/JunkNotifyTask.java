/*
 * Builds and posts the junk-cleaning notification on the thread that runs it, which is the main
 * looper when JunkPushScheduler posts it. Ticker, title and body text come from cloud config, with
 * string resources as defaults, and are parsed as HTML before being packed with the caller's
 * intent under notification id 4. Only a successful post stamps the cache-scan time in settings
 * and reports a push statistic, so a failed post leaves the last-push time as it was for the next
 * due check in PushTimeGate.
 */
package com.alterel.push;

import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.alterel.boost.R;
import com.alterel.cloudconfig.CloudConfig;
import com.alterel.kinfoc.InfocReporter3;
import com.alterel.notification.NotificationHelper;
import com.alterel.notification.normal.NotificationContent;
import com.alterel.notification.normal.NotificationSetting;
import com.alterel.prefs.AppSettings;

class JunkNotifyTask implements Runnable {

    final Context context;
    final AppSettings cache;
    final int notifyType;
    final String pushReason;
    final Intent intent;
    final JunkPushScheduler owner;

    JunkNotifyTask(JunkPushScheduler owner,Context context, Intent intent, AppSettings cache, int notifyType, String pushReason) {
        this.owner = owner;
        this.context = context;
        this.intent = intent;
        this.cache = cache;
        this.notifyType = notifyType;
        this.pushReason = pushReason;
    }

    @Override
    public void run() {
        final String junkNotifyContent = CloudConfig.getString("junk_notify", "junk_notify_content_r2",
                context.getString(R.string.junk_notify_content_r2), true);
        final String junkNotifyTitle = CloudConfig.getTimedString("junk_notify", "junk_notify_title_r1",
                context.getString(R.string.junk_notify_title_r2), true, 0L);
        final String junkNotifyTicker = CloudConfig.getTimedString("junk_notify", "junk_notify_ticker",
                context.getString(R.string.junk_notify_ticker_r1), true, 0L);

        NotificationSetting setting = new NotificationSetting();
        // Id 4 is the same notification id that LongUnusedPushNotifier uses.
        setting.id = 4;
        NotificationContent content = new NotificationContent();
        content.tickerText = Html.fromHtml(junkNotifyTicker);
        content.title = Html.fromHtml(junkNotifyTitle);
        content.content = Html.fromHtml(junkNotifyContent);
        content.iconResId = R.drawable.notify_delete;
        content.buttonText = context.getString(R.string.notification_clean);
        // The intent was built by JunkPushScheduler and already carries the first-push flag and
        // reason code as extras.
        content.intent = this.intent;
        if (NotificationHelper.getInstance().postNotification(setting, content)) {
            // This timestamp is the lastPushTime that PushTimeGate.isLongUnusedDue reads, so a
            // successful post restarts the clean-interval wait.
            cache.setCacheScanIntervalTime(Long.valueOf(System.currentTimeMillis()));
            // The report joins type, reason and action, e.g. notifyType 3 with reason "32" gives
            // ntype=3&reason=32&action=1.
            InfocReporter3.getInstance().reportData("cmlite_push_stat", "ntype=" + this.notifyType + "&reason=" + pushReason + "&action=1");
        }
    }

}

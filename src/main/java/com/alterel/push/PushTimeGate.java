/*
 * Time gates for pushes, built on timestamps kept in AppSettings, where -1 means nothing was
 * recorded. isDailyPushAllowed and isLongUnusedDue can write a new timestamp while checking, so
 * calling them is not free of side effects. recordActionTime writes the current time under
 * LAST_ACTION_ plus the action name. isActionIntervalElapsed reads through getLastAction and
 * treats -1 as elapsed.
 */
package com.alterel.push;

import android.content.Context;

import com.alterel.prefs.AppSettings;
import com.ixvatra.security.MoSecurityApplication;

import java.util.Calendar;

public class PushTimeGate {
    /**
     * Returns true when no check was recorded yet or at least a day has passed since the last one;
     * in both cases the current time is recorded as the new check time.
     */
    public static boolean isDailyPushAllowed() {
        boolean canPush = true;
        final Context context = MoSecurityApplication.getInstance().getApplicationContext();
        Long checkInterval = AppSettings.getInstance(context).getCheckPushIntervalTime();
        if(-1L == checkInterval){
            AppSettings.getInstance(context).setCheckPushIntervalTime(Long.valueOf(System.currentTimeMillis()));
        }else{
            long currentTime = System.currentTimeMillis();
            // The window is 24 × 60 × 60 × 1000 = 86,400,000 ms. A denied call does not update the
            // stored time, so the day counts from the last allowed check.
            if( currentTime - checkInterval < 24L * 60L * 60L * 1000L){
                canPush = false;
            }else{
                AppSettings.getInstance(context).setCheckPushIntervalTime(Long.valueOf(currentTime));
            }
        }
        return canPush;
    }

    /**
     * Returns true when the junk cleaning reminder is due, based on the last push time
     * and the configured clean interval in days.
     */
    public static boolean isLongUnusedDue() {
        boolean canPush = false;
        final Context context = MoSecurityApplication.getInstance().getApplicationContext();
        final AppSettings appSettings = AppSettings.getInstance(context);
        if(null != appSettings && appSettings.isCleanCacheSwitch()){
            final Long lastPushTime = appSettings.getCacheScanIntervalTime();
            final long currentTime = System.currentTimeMillis();
            // For example, a cleanTime of 3 days gives 3 × 86,400,000 = 259,200,000 ms.
            final long cacheInterval = appSettings.getCleanCacheTime() * 24L * 3600L * 1000L;

            // Combined with the inner test, a push needs the interval plus one extra day before
            // 21:00, or just the interval from 21:00 on. For example, with cleanTime 3 and 3.5
            // days elapsed, the check fails at 10:00 and passes at 22:00.
            if (lastPushTime == -1L || currentTime - lastPushTime >= cacheInterval + (1000L * 60L * 60L * 24L)
                    || Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 21) {
                // The first call only records the current time as a baseline, and allows a push
                // only when the user has never cleaned junk. Later timestamps are written by
                // JunkNotifyTask after a successful post.
                if (-1L == lastPushTime) {
                    appSettings.setCacheScanIntervalTime(Long.valueOf(currentTime));
                    if(!AppSettings.getInstance(context).isHaveCleanedJunkStandard()){
                        canPush = true;
                    }
                }else{
                    if(currentTime - lastPushTime >= cacheInterval){
                        canPush = true;
                    }
                }
            }
        }
        return canPush;
    }

    public static void recordActionTime(final String action) {
        final Context context = MoSecurityApplication.getInstance().getApplicationContext();
        AppSettings.getInstance(context).putLong("LAST_ACTION_"+action,System.currentTimeMillis());
    }

    public static boolean isActionIntervalElapsed(final String action,long interval) {
        final Context context = MoSecurityApplication.getInstance().getApplicationContext();
        final Long last = AppSettings.getInstance(context).getLastAction(action);
        final long current = System.currentTimeMillis();
        return -1L == last || current - last >= interval;
    }
}

/*
 * Decides how to announce stored junk. It reads the cached junk size from settings and stops at
 * once when that is zero or negative. Otherwise it picks notify type 3 for a first push to a user
 * who has never cleaned, and type 1 otherwise. It then encodes the clean interval and junk size
 * into a two-digit reason code, builds an intent to JunkManagerActivity with these extras, and
 * hands everything to JunkNotifyTask on the main thread.
 */
package com.alterel.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.alterel.functionactivity.JunkManagerActivity;
import com.alterel.prefs.AppSettings;
import com.ixvatra.security.MoSecurityApplication;

/**
 *Just execute one function showJunkPush().
 */
public class JunkPushScheduler {
    private boolean firstJunkPush = false;

    public void showJunkPush(){
        final Context context = MoSecurityApplication.getInstance().getApplicationContext();
        int cacheSize = AppSettings.getInstance(context).getCleanCacheSize();
        final long cacheSizeLong = cacheSize;
        if(cacheSizeLong <= 0L){
            return;
        }
        final AppSettings appSettings = AppSettings.getInstance(context);
        int notifyType = 1;
        // consumeFirstJunkPush is called on every run; isHaveCleanedJunkStandard is only consulted
        // when it returns true.
        if (appSettings.consumeFirstJunkPush() && !appSettings.isHaveCleanedJunkStandard()) {
            notifyType = 3;
            firstJunkPush = true;
        }
        String pushReason = buildPushReason(AppSettings.getInstance(context).getCleanCacheTime(),cacheSize);
        Intent intent = new Intent(context, JunkManagerActivity.class);
        intent.putExtra("IsHasCacheData", true);
        // The field, not a local, is passed here, so a value set to true by an earlier call on
        // this instance is carried into later intents.
        intent.putExtra("IsFirstJunkPush", this.firstJunkPush);
        intent.putExtra("PushReason", pushReason);
        intent.putExtra("fromtype", (byte) 1);
        // Posting through a Handler on the main looper makes the notification build on the UI
        // thread, whatever thread called showJunkPush.
        new Handler(context.getMainLooper()).post(new JunkNotifyTask(this, context, intent, appSettings, notifyType, pushReason));
    }
    /**
     * Joins two decimal digits: the interval index (1, 3, 7, 15 days map to 1 to 4, anything else
     * to 0) and the size index (50, 100, 300, 500 map to 1 to 4, anything else to 0). For example,
     * cleanTime 7 and junkSize 100 give "32", and unlisted values give "00".
     */
    private String buildPushReason(int cleanTime, int junkSize) {
        int intervalIndex = 0;
        switch (cleanTime) {
            case 1:
                intervalIndex = 1;
                break;
            case 3:
                intervalIndex = 2;
                break;
            case 7:
                intervalIndex = 3;
                break;
            case 15:
                intervalIndex = 4;
                break;
        }

        int standIndex = 1;
        switch (junkSize) {
            case 50:
                standIndex = 1;
                break;
            case 100:
                standIndex = 2;
                break;
            case 300:
                standIndex = 3;
                break;
            case 500:
                standIndex = 4;
                break;
            default:
                standIndex = 0;
                break;
        }

        return intervalIndex + "" + standIndex;
    }
}

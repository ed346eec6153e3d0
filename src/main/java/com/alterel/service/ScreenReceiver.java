/*
 * Handles the screen and power broadcasts registered by PermanentService. On screen off it stores
 * the battery percentage and time in AppSettings. When low-battery mode is supported and the Asus
 * low-battery model is opened, it also tells the persistent low-battery notification. On screen on
 * it tells that notification whenever low-battery mode is supported. Power connect and disconnect
 * actions match neither branch and are ignored.
 */
package com.alterel.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alterel.boost.lowbattery.LowBatteryController;
import com.alterel.boost.lowbattery.LowBatteryPermanentNotification;
import com.alterel.prefs.AppSettings;
import com.ixvatra.security.MoSecurityApplication;

class ScreenReceiver extends BroadcastReceiver {
    
    final PermanentService service;

    ScreenReceiver(PermanentService s) {
        service = s;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action))
        {
            // The percentage is the one AppSettings returns, not one read from the broadcast,
            // since screen-off intents carry no battery level.
            AppSettings.getInstance(MoSecurityApplication.getInstance())
                    .setLastScreenOffPower(
                            AppSettings.getInstance(MoSecurityApplication.getInstance())
                                    .getCurrentBatteryPercentage());
            AppSettings.getInstance(MoSecurityApplication.getInstance())
                    .setLastScreenOffTime(System.currentTimeMillis());
            if (LowBatteryController.isLowBatterySupported()) {
                if (AppSettings.getInstance(MoSecurityApplication.getInstance())
                        .isLowBatteryModelAsusOpened()) {
                    LowBatteryPermanentNotification
                            .getInstance(
                                    MoSecurityApplication.getInstance())
                            .onScreenOff();
                }
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(action))
        {
            // This branch checks only for support, not the Asus setting that the screen-off branch
            // requires.
            if (LowBatteryController.isLowBatterySupported())
            {
                LowBatteryPermanentNotification
                        .getInstance(
                                MoSecurityApplication.getInstance())
                        .onScreenOn();
            }
        }
    }
}

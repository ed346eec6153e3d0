/*
 * Timer task scheduled by ScreenOffHandler 30 s after screen-off. If the screen is still neither
 * on nor user-present, it sends MainProcessReceiver's broadcast, which can end the UI process.
 */
package com.drarivik.cleaner.receiver;

import android.content.Context;

import java.util.TimerTask;

class MainProcessLaunchTask extends TimerTask {

    final ScreenOffHandler owner;
    final Context context;
    
    MainProcessLaunchTask(final ScreenOffHandler owner, final Context context) {
        
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        // if screen is still off
        if (!ScreenState.getInstance().isScreenOn()) {
           MainProcessReceiver.sendActionBroadcast(context);
        }
        
    }

}

package com.alterel.boost.sceneengine.mainengine.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen-on receiver of ScreenMotionMonitor: the phone is in use again, so the indoor check is
 * interrupted at its next loop.
 */
class ScreenMotionReceiver extends BroadcastReceiver {

    final ScreenMotionMonitor owner;

    ScreenMotionReceiver(ScreenMotionMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            owner.interrupted = true;
        }
    }
}

/*
 * A TimerTask that, on the Timer's thread, sends MainProcessReceiver's action broadcast using the
 * activity's application context.
 */
package com.alterel.processcleaner;

import com.drarivik.cleaner.receiver.MainProcessReceiver;

import java.util.TimerTask;

class ReceiverTriggerTask extends TimerTask {
    final OneTapCleanerActivity activity;

    ReceiverTriggerTask(OneTapCleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainProcessReceiver.sendActionBroadcast(this.activity.getApplicationContext());
    }
}

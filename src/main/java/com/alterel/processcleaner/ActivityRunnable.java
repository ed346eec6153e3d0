/*
 * Wraps one scan item so that, when run on whatever thread or handler it is posted to, it is
 * delivered to the activity's onEvent.
 */
package com.alterel.processcleaner;

import client.core.model.ClientScanItem;

class ActivityRunnable implements Runnable {
    final EventBasedTitleActivity activity;
    final ClientScanItem item;

    ActivityRunnable(EventBasedTitleActivity activity, ClientScanItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        this.activity.onEvent(this.item);
    }
}

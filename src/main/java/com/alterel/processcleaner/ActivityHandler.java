/*
 * Passes each message to the activity's dispatchMessage and uses the default Handler handling only
 * when that call returns false.
 */
package com.alterel.processcleaner;

import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler {
    final EventBasedTitleActivity activity;

    ActivityHandler(EventBasedTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (!this.activity.dispatchMessage(message)) {
            super.handleMessage(message);
        }
    }
}

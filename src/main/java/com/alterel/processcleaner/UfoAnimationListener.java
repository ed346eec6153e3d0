/*
 * Connects a widget animation callback to the clean flow. It logs the real start time of the UFO
 * animation and sends code 6 once the animation begins finishing.
 */
package com.alterel.processcleaner;

import android.os.SystemClock;

import com.alterel.security.debug.DebugLog;
import com.alterel.ui.widget.AnimationCallback;

class UfoAnimationListener implements AnimationCallback {
    final OneTapCleanerActivity activity;

    UfoAnimationListener(OneTapCleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        DebugLog.logVerbose("real start UFO : " + (SystemClock.elapsedRealtime() - this.activity.startTime));
    }

    @Override
    public void onFinishing(long duration) {
        // The duration argument is ignored; the message is sent immediately.
        this.activity.handler.sendEmptyMessage(6);
    }

    @Override
    public void onCancel() {
    }
}

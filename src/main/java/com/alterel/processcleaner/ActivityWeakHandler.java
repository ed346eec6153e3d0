/*
 * Turns numbered messages into steps of the one-tap clean screen: intro animation, UFO animation,
 * result display, background fade, icon animations and finishing. The messages come from the
 * animation listeners in this package.
 */
package com.alterel.processcleaner;

import android.os.Handler;
import android.os.Message;

import com.alterel.base.SizeFormatter;

import java.lang.ref.WeakReference;

class ActivityWeakHandler extends Handler {
    private WeakReference<OneTapCleanerActivity> activityRef;

    public ActivityWeakHandler(OneTapCleanerActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // Holding the activity only weakly means queued or delayed messages never keep it from
        // being collected; a message that arrives after the activity is gone or finishing is
        // dropped.
        OneTapCleanerActivity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            // Codes 1 to 7 map to intro, UFO, result, background fade, finish, icon exit and icon
            // hide. Code 0 and any unknown code do nothing.
            switch (msg.what) {
                case 0:
                default:
                    return;
                case 1:
                    activity.playIntroAnimation();
                    return;
                case 2:
                    activity.startUfoAnimation();
                    return;
                case 3:
                    activity.showResult();
                    return;
                case 4:
                    activity.fadeOutBackground();
                    return;
                case 5:
                    // Code 5 finishes the activity first and then passes it to SizeFormatter.
                    activity.finish();
                    SizeFormatter.onActivityFinished(activity);
                    return;
                case 6:
                    activity.playIconExitAnimation();
                    return;
                case 7:
                    activity.playIconHideAnimation();
                    return;
            }
        }
    }
}

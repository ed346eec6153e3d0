/*
 * Makes the activity's icon container visible while an animation runs and sets it to GONE when the
 * animation ends. It logs the milliseconds since the activity's startTime at both points.
 */
package com.alterel.processcleaner;

import android.os.SystemClock;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.alterel.security.debug.DebugLog;

class AnimationVisibilityListener implements AnimatorListener {
    final OneTapCleanerActivity activity;

    AnimationVisibilityListener(OneTapCleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.activity.iconContainer.setVisibility(View.VISIBLE);
        // The difference is only meaningful if startTime was also taken from
        // SystemClock.elapsedRealtime, a clock that keeps counting through deep sleep.
        DebugLog.logVerbose("Animation Start : " + (SystemClock.elapsedRealtime() - this.activity.startTime));
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        DebugLog.logVerbose("Animation End : " + (SystemClock.elapsedRealtime() - this.activity.startTime));
        // Repeat and cancel callbacks do nothing, so only onAnimationEnd hides the container.
        this.activity.iconContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }
}

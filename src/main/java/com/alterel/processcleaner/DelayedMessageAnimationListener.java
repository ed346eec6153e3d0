/*
 * Waits for an animation to end and then schedules the next screen step as a delayed message on
 * the activity's handler.
 */
package com.alterel.processcleaner;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class DelayedMessageAnimationListener implements AnimatorListener {
    final OneTapCleanerActivity activity;

    DelayedMessageAnimationListener(OneTapCleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Posts code 4 after a 2000 ms delay. Start, repeat and cancel are ignored.
        this.activity.handler.sendEmptyMessageDelayed(4, 2000);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }
}

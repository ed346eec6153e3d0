/*
 * Reacts to the end of an animation by sending code 5 to the activity's handler straight away,
 * with no delay.
 */
package com.alterel.processcleaner;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class FinishMessageAnimationListener implements AnimatorListener {
    final OneTapCleanerActivity activity;

    FinishMessageAnimationListener(OneTapCleanerActivity activity) {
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
        // The other three callbacks are empty, so only onAnimationEnd sends this message.
        this.activity.handler.sendEmptyMessage(5);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }
}

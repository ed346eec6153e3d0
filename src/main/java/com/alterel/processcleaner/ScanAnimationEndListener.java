/*
 * Chains the next step onto the end of an animation by sending code 2 to the activity's handler.
 */
package com.alterel.processcleaner;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class ScanAnimationEndListener implements AnimatorListener {
    final OneTapCleanerActivity activity;

    ScanAnimationEndListener(OneTapCleanerActivity activity) {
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
        // Only the end callback acts; a repeat or cancel sends nothing.
        this.activity.handler.sendEmptyMessage(2);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }
}

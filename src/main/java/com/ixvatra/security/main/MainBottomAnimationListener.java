/*
 * Chains main-screen animations: when the bottom view's animation ends, the process item starts
 * its completion animation. Start and repeat events are ignored.
 */
package com.ixvatra.security.main;

import android.view.animation.Animation;

class MainBottomAnimationListener implements Animation.AnimationListener {
    final NewMainActivity activity;

    MainBottomAnimationListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.processItem.playCompleteAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

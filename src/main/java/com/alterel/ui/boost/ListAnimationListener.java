package com.alterel.ui.boost;

import android.view.animation.Animation;

/**
 * The rows of the boost screen have come in: the head is refreshed once every check has a rule
 * (handler message 14).
 */
class ListAnimationListener implements Animation.AnimationListener {
    final BoostMainActivity activity;

    ListAnimationListener(BoostMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.handler2.sendEmptyMessage(14);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

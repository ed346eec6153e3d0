package com.alterel.ui.boost;

import android.view.animation.Animation;

/**
 * The item list of the boost screen has slid in: its rows are filled (handler message 2).
 */
class ResultItemClickListener implements Animation.AnimationListener {
    final BoostMainActivity activity;

    ResultItemClickListener(BoostMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.handler2.sendEmptyMessage(2);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

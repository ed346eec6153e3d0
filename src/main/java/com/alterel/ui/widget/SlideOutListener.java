package com.alterel.ui.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * When a view has slid out to the left, it is hidden and its height shrinks away.
 */
class SlideOutListener implements Animation.AnimationListener {
    final ViewSlideHelper helper;
    final View mainUI;

    SlideOutListener(ViewSlideHelper helper, View mainUI) {
        this.helper = helper;
        this.mainUI = mainUI;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        mainUI.setVisibility(View.INVISIBLE);
        helper.slideUp(mainUI);
    }
}

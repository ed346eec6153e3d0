package com.alterel.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Sets the height of a sliding view to each animated value.
 */
class SlideUpListener implements ValueAnimator.AnimatorUpdateListener {
    final ViewSlideHelper helper;
    final View mainUI;

    SlideUpListener(ViewSlideHelper helper, View mainUI) {
        this.helper = helper;
        this.mainUI = mainUI;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams lp = mainUI.getLayoutParams();
        if (lp != null) {
            lp.height = (Integer) animation.getAnimatedValue();
            mainUI.setLayoutParams(lp);
        }
    }
}

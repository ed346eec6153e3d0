package com.alterel.ui.widget;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Cross-fade of the process icon after a clean: values 0 to 255 fade the rocket picture out, 256 to
 * 510 fade the complete picture in.
 */
class ProcessCompleteUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MainProcessItemLayout layout;

    ProcessCompleteUpdateListener(MainProcessItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        if (value <= 255) {
            layout.icon.setAlphaState(255 - value, false);
        } else {
            layout.icon.setAlphaState(value - 255, true);
        }
    }
}

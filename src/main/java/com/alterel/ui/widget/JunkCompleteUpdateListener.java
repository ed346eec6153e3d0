package com.alterel.ui.widget;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Cross-fade of a main item's icon after a clean: values 0 to 255 fade the item's picture out, 256
 * to 510 fade the complete picture in.
 */
class JunkCompleteUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BaseMainItemLayout layout;

    JunkCompleteUpdateListener(BaseMainItemLayout layout) {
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

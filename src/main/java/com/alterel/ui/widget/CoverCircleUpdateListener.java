package com.alterel.ui.widget;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Grows the cover circle of the main screen to each animated radius, fully opaque.
 */
class CoverCircleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MainCoverCircleLayout layout;

    CoverCircleUpdateListener(MainCoverCircleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.radius = (Integer) animation.getAnimatedValue();
        layout.alpha = 255;
        layout.invalidate();
    }
}

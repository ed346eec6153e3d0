package com.alterel.ui.widget;

import com.nineoldandroids.animation.TypeEvaluator;

/**
 * Steps a ShadowSizeView's figure between two byte counts in proportion to the animation's
 * fraction.
 */
class ShadowAnimationValueListener implements TypeEvaluator<Long> {
    final ShadowSizeView view;

    ShadowAnimationValueListener(ShadowSizeView view) {
        this.view = view;
    }

    @Override
    public Long evaluate(float fraction, Long startValue, Long endValue) {
        return startValue + (long) ((endValue - startValue) * fraction);
    }
}

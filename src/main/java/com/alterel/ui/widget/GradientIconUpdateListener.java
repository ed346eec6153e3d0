package com.alterel.ui.widget;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Spreads the circle behind a main item icon: the radius grows to each animated value while the
 * circle fades out.
 */
class GradientIconUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MainItemCircleGradientIcon icon;

    GradientIconUpdateListener(MainItemCircleGradientIcon icon) {
        this.icon = icon;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        icon.radius = (Integer) animation.getAnimatedValue();
        icon.alpha = (int) (255 * (1 - animation.getAnimatedFraction()));
        icon.invalidate();
    }
}

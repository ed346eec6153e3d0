package com.alterel.ui.widget;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Turns the waves of the standby icon: each value (0 to 360) is the wave phase.
 */
class StandbyIconAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final MainStandbyIcon icon;

    StandbyIconAnimListener(MainStandbyIcon icon) {
        this.icon = icon;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        icon.angle = (Integer) animation.getAnimatedValue();
        icon.invalidate();
    }
}

package com.alterel.ui.widget;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Turns the waves of the storage icon: each value (0 to 360) is the wave phase.
 */
class StorageIconAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final MainStorageIcon icon;

    StorageIconAnimListener(MainStorageIcon icon) {
        this.icon = icon;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        icon.angle = (Integer) animation.getAnimatedValue();
        icon.invalidate();
    }
}

package com.alterel.boost.acc.ui.widget;

import android.animation.Animator;
import android.view.View;

/**
 * When the card has slid back up over the app icons, hides the icons, gives the time line its
 * full height and ends the animation.
 */
class CardRetractListener implements Animator.AnimatorListener {
    final BatterySaveLayout layout;

    CardRetractListener(BatterySaveLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.includeAppIconLayout.setVisibility(View.INVISIBLE);
        layout.updateProgress();
        layout.animating = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        layout.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}

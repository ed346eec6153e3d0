package com.alterel.boost.acc.ui.widget;

import android.animation.Animator;

/**
 * When the card has slid down below the app icons, records where it stopped and shortens the
 * time line by that much.
 */
class BottomButtonListener implements Animator.AnimatorListener {
    final BatterySaveLayout layout;

    BottomButtonListener(BatterySaveLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.initialPosition = layout.cardBottomRemindLayout.getTranslationY();
        layout.updateProgressDelta();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}

/*
 * When a property animation ends, refreshes the battery-save layout's progress and then starts its
 * icons moving up, in that order.
 */
package com.alterel.boost.acc.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimatorEndListener extends AnimatorListenerAdapter {
    final BatterySaveLayout layout;

    AnimatorEndListener(BatterySaveLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.updateProgress();
        layout.animateIconsUp();
    }
}

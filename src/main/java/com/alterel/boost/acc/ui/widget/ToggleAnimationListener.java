/*
 * When a view animation ends, runs the requested fade-out of the included layout and clears the
 * request, or, with no request pending, moves on to the card translation.
 */
package com.alterel.boost.acc.ui.widget;

import android.view.animation.Animation;

class ToggleAnimationListener implements Animation.AnimationListener {
    final BatterySaveLayout layout;

    ToggleAnimationListener(BatterySaveLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (layout.animationRequested) {
            layout.fadeOutIncludeLayout();
            // Cleared right after the fade-out starts, so one request triggers only one fade.
            layout.animationRequested = false;
        } else {
            layout.animateCardTranslation();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

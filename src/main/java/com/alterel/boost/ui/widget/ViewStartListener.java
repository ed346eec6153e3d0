/*
 * Pulse listener that records the start time CustomCircleView uses to compute its ring rotation.
 */
package com.alterel.boost.ui.widget;

import android.os.SystemClock;
import android.view.animation.Animation;

final class ViewStartListener implements Animation.AnimationListener {

    final CustomCircleView view;

    ViewStartListener(CustomCircleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Sets the zero point for onDraw's angle, elapsed ms / 5, so the rings start unrotated.
        view.startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}

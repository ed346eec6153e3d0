/*
 * View animation that drives CustomCircleView's fill pulse by writing its alpha and redrawing it
 * on every frame.
 */
package com.alterel.boost.ui.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class PulseAnimation extends Animation {

    final CustomCircleView view;

    PulseAnimation(CustomCircleView view) {
        super();
        this.view = view;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Inverting the time makes the fill start fully opaque. The invalidate also redraws the
        // rotating rings.
        view.alpha = 1.f - interpolatedTime;
        view.invalidate();
    }
}

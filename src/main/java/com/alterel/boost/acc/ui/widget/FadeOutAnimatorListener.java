/*
 * Tracks a property animation on the battery-save layout. The separator line is hidden as soon as
 * the animation starts. When it ends, the icon block is hidden and the animating flag is cleared.
 */
package com.alterel.boost.acc.ui.widget;

import android.animation.Animator;
import android.view.View;

class FadeOutAnimatorListener implements Animator.AnimatorListener {
    final BatterySaveLayout layout;

    FadeOutAnimatorListener(BatterySaveLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // hide separator line
        layout.bottomLine.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.includeAppIconLayout.setVisibility(View.INVISIBLE);
        layout.animating = false;
    }

    /**
     * Nothing is needed here, because Animator.cancel also delivers onAnimationEnd, and that call
     * clears the flag.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}

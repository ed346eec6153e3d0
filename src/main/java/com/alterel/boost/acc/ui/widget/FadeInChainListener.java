/*
 * Chains one view animation to the next. When the preceding animation ends, the app icon block is
 * hidden and the bottom remind card fades in. A FadeInEndListener, which reaches the layout
 * through this listener, handles the end of that fade.
 */
package com.alterel.boost.acc.ui.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alterel.boost.R;

/**
 * Fades in the bottom remind layout once the previous animation ends.
 */
class FadeInChainListener implements Animation.AnimationListener {
    final BatterySaveLayout layout;

    FadeInChainListener(BatterySaveLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // hide UI icon layout
        layout.includeAppIconLayout.setVisibility(View.INVISIBLE);

        Animation fadeIn = AnimationUtils.loadAnimation(layout.context, R.anim.fade_in);
        // setFillAfter keeps the card at its faded-in state after the animation ends, instead of
        // jumping back to the starting alpha.
        fadeIn.setFillAfter(true);
        fadeIn.setAnimationListener(new FadeInEndListener(this));
        layout.cardBottomRemindLayout.startAnimation(fadeIn);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}

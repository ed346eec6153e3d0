/*
 * Ends the fade-in chain that FadeInChainListener started: once the remind card has faded in, the
 * icon block stays hidden and the layout's animating flag is cleared.
 */
package com.alterel.boost.acc.ui.widget;

import android.view.View;
import android.view.animation.Animation;

class FadeInEndListener implements Animation.AnimationListener {
    final FadeInChainListener parentListener;

    FadeInEndListener(FadeInChainListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // hide UI icon layout
        parentListener.layout.includeAppIconLayout.setVisibility(View.INVISIBLE);
        // The flag is cleared only here, after the fade has finished, so it stays set for the
        // whole chain.
        parentListener.layout.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}

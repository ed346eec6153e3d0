/*
 * Listens to the slide-in layout animation that JunkHandler starts for message 111. At the start
 * it clears the content container's animation once, using resultShown as a one-shot flag. At the
 * end it stops scroll handling and puts the bottom button in state 1.
 */
package com.alterel.functionfragment;

import android.view.animation.Animation;

class CleanAnimationListener implements Animation.AnimationListener {

    final JunkHandler this$;

    CleanAnimationListener(JunkHandler delegate) {
        this$ = delegate;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this$.this$.onScrollStopped();
        this$.this$.updateBottomButtonState(1);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (this$.this$.resultShown) {
            this$.this$.contentContainer.clearAnimation();
            this$.this$.resultShown = false;
        }
    }

}

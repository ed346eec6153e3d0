/*
 * Listens to the list's opening layout animation, which JunkHandler starts for message 2. At the
 * start it clears the content container's animation once, using resultShown. At the end it
 * disables list scrolling and starts the scan.
 */
package com.alterel.functionfragment;

import android.view.animation.Animation;

class ScanAnimationListener implements Animation.AnimationListener {

    final JunkHandler this$;

    ScanAnimationListener(JunkHandler delegate) {
        this$ = delegate;

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this$.this$.disableListScroll();
        this$.this$.startScan();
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

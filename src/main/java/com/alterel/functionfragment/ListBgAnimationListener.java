package com.alterel.functionfragment;

import android.view.animation.Animation;

/**
 * When the list background has slid in, the scanning list is shown (message 2), whose animation
 * then starts the scan.
 */
class ListBgAnimationListener implements Animation.AnimationListener {
    final JunkStandardFragment this$;

    ListBgAnimationListener(JunkStandardFragment delegate) {
        this$ = delegate;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this$.handler.sendEmptyMessage(2);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

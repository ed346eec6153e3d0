package com.alterel.functionfragment;

import android.view.animation.Animation;

/**
 * End of a fade-in of the page's parts; when asked to, it then labels the bottom button for
 * cleaning (message 14).
 */
class ItemAnimationListener implements Animation.AnimationListener {
    final JunkStandardFragment this$;
    final boolean notifyEnd;

    ItemAnimationListener(JunkStandardFragment delegate, boolean notifyEnd) {
        this$ = delegate;
        this.notifyEnd = notifyEnd;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (notifyEnd) {
            this$.handler.sendEmptyMessage(14);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

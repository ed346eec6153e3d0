package com.alterel.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * When a view has shrunk away, it is gone, gets its own height back for later use, and the
 * helper's listener is told.
 */
class SlideUpEndListener extends AnimatorListenerAdapter {
    final ViewSlideHelper helper;
    final ViewGroup.LayoutParams lp;
    final View mainUI;
    private final int height;

    SlideUpEndListener(ViewSlideHelper helper, ViewGroup.LayoutParams lp, View mainUI) {
        this.helper = helper;
        this.lp = lp;
        this.mainUI = mainUI;
        this.height = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        mainUI.setVisibility(View.GONE);
        if (lp != null) {
            lp.height = height;
            mainUI.setLayoutParams(lp);
        }
        if (helper.callback != null) {
            helper.callback.onHideEnd(mainUI);
        }
    }
}

/*
 * Animates a view out of sight: slideOut moves mainUI left by its parent's full width over 300 ms,
 * and slideUp shrinks its height from the current value to 0 over 250 ms at a constant rate.
 * Progress and completion are handled by listener objects that are given this helper.
 */
package com.alterel.ui.widget;

import android.annotation.TargetApi;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

@TargetApi(11)
public class ViewSlideHelper {
    HideAnimationListener callback;
    private View view;
    private int visibleWidth = 1;
    private long duration = 300l;
    private long slideUpDuration = 250l;

    public ViewSlideHelper(View view, HideAnimationListener callback) {
        this.view = view;
        this.callback = callback;
    }

    /**
     * 滑动页面
     * @param mainUI mainUI
     */
    public void slideOut(final View mainUI) {
        if (mainUI == null) {
            return;
        }

        // visibleWidth starts at 1, so the first call reads the view's width, and later calls read
        // it again while it is still below 2.
        if (visibleWidth < 2) {
            visibleWidth = view.getWidth();
        }

        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        animation.setDuration(duration);

        animation.setAnimationListener(new SlideOutListener(this, mainUI));
        mainUI.startAnimation(animation);
    }

    final void slideUp(final View mainUI) {
        ViewGroup.LayoutParams lp = mainUI.getLayoutParams();
        com.nineoldandroids.animation.ValueAnimator va = com.nineoldandroids.animation.ValueAnimator
                .ofInt(new int[] {mainUI.getHeight(), 0}).setDuration(slideUpDuration);
        va.setInterpolator(new LinearInterpolator());
        va.addUpdateListener(new SlideUpListener(this, mainUI));
        va.addListener(new SlideUpEndListener(this, lp, mainUI));
        // 开始
        va.start();
    }
}

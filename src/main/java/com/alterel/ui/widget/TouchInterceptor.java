package com.alterel.ui.widget;

import android.view.MotionEvent;

/**
 * Lets TouchListenRelativeLayout hand a touch-down to its owner, which may claim the gesture.
 */
public interface TouchInterceptor {
    boolean intercept(MotionEvent event);
}

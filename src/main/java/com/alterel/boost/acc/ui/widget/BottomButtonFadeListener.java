package com.alterel.boost.acc.ui.widget;

import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;

/**
 * Fades the bottom button in once it has been laid out, and makes room for it below the time
 * line.
 */
class BottomButtonFadeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    static final long FADE_MS = 500;

    final BatterySaveLayout layout;

    BottomButtonFadeListener(BatterySaveLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        layout.bottomButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        layout.timeLineLayout.setExtraBottomHeight(layout.bottomButton.getHeight());
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(FADE_MS);
        layout.bottomButton.startAnimation(fadeIn);
    }
}

package com.alterel.ui.widget;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Runs shortly after the main title is attached: fades the title in, marks its animation done
 * and tells the screen it may play its entry animation.
 */
class AttachAnimTask implements Runnable {
    final MainPageTitleLayout layout;

    AttachAnimTask(MainPageTitleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.titleAnimDone) {
            return;
        }
        layout.titleAnimDone = true;
        if (layout.liteView != null) {
            AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(300L);
            layout.liteView.setVisibility(View.VISIBLE);
            layout.liteView.startAnimation(fadeIn);
        }
        if (layout.activityStartListener != null) {
            layout.activityStartListener.onStarted();
        }
    }
}

/*
 * Reacts only to the end of the main animation. It plays the clean-finish animation and fades in
 * the bottom items. When standby is off, it also updates storage usage and may schedule the space
 * dialog. The other callbacks are empty.
 */
package com.ixvatra.security.main;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.ixvatra.security.main.engine.MainActEngine;

class MainAdListener implements AnimatorListener {
    final NewMainActivity activity;

    MainAdListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator entry) {
    }

    @Override
    public void onAnimationEnd(Animator entry) {
        this.activity.playCleanFinishAnimation();
        this.activity.fadeInBottomItems();
        if (!this.activity.standbyEnabled) {
            // The engine's item count serves as the percentage passed to the storage item and
            // later to MainAdDelayRunnable.
            int percentage = MainActEngine.getInstance().getItemCount();
            this.activity.storageItem.updateUsage(percentage, true, false);
            // The space dialog is queued 2000 ms later on the storage item's view, and only if the
            // scan result is ready when the animation ends.
            if (this.activity.scanResult.isReady()) {
                this.activity.storageItem.postDelayed(new MainAdDelayRunnable(this, percentage), 2000);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animator entry) {
    }

    @Override
    public void onAnimationStart(Animator entry) {
    }
}

/*
 * Listener on the scan animator that only reacts to the end of the animation, by notifying the
 * layout's ScanCallback.
 */
package com.alterel.boost.ui.widget;

final class ScanAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

    final BatteryScanningLayout layout;

    ScanAnimatorListener(BatteryScanningLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        // Reads the callback stored by startScanning; it must be non-null by the time the
        // animation ends.
        this.layout.callback.onAnimationFinished();
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

    }
}

/*
 * Swaps the scan screen for the results screen when the fade-in animator of playScanTransition
 * starts. Because the fade-out plays first, the swap happens about 500 ms after the transition
 * begins.
 */
package com.alterel.ui.space;

import android.view.View;

import com.alterel.boost.R;
import com.alterel.ui.process.FbShareSdConfig;

class SdcardFadeAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final SdcardInfoActivity activity;

    final View scanContainer;

    final View contentView;

    SdcardFadeAnimatorListener(SdcardInfoActivity activity, View scanContainer, View contentView) {
        this.activity = activity;
        this.scanContainer = scanContainer;
        this.contentView = contentView;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        // Hides the scan layout, stops the spinning circle, then shows the content. The bottom
        // share bars are shown only when FbShareSdConfig.isFbShareSdDeeplinkRateHit() is true;
        // otherwise they keep their layout visibility.
        scanContainer.setVisibility(View.GONE);
        activity.scanCircle.clearAnimation();
        contentView.setVisibility(View.VISIBLE);
        if (FbShareSdConfig.isFbShareSdDeeplinkRateHit()) {
            activity.findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.bottomBtnLayout).setVisibility(View.VISIBLE);
        }
    }
    /**
     * Only the start event does work; end, cancel and repeat are left empty.
     */
    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
    }
    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
    }
    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
    }
}

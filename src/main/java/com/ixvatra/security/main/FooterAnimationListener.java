package com.ixvatra.security.main;

import android.view.animation.Animation;

/**
 * When the result page's footer has slid in, the result list is animated in.
 */
class FooterAnimationListener implements Animation.AnimationListener {
    final MainResultFragment fragment;

    FooterAnimationListener(MainResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.animateListIn();
    }
}

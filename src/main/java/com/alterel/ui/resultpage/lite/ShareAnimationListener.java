package com.alterel.ui.resultpage.lite;

import android.view.animation.Animation;

import com.alterel.ui.anim.AnimationListenerBase;

/**
 * When the result header's total has moved in, its stars twinkle and the intro of the items shows.
 */
class ShareAnimationListener extends AnimationListenerBase {
    final ResultHeader header;

    ShareAnimationListener(ResultHeader header) {
        this.header = header;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        header.startStarAnimations();
        header.showIntro();
    }
}

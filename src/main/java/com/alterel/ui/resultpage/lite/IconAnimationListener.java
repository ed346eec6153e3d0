package com.alterel.ui.resultpage.lite;

import android.view.animation.Animation;

import com.alterel.ui.anim.AnimationListenerBase;

/**
 * When the result header's icon has moved in, its title and figures follow.
 */
class IconAnimationListener extends AnimationListenerBase {
    final ResultHeader header;

    IconAnimationListener(ResultHeader header) {
        this.header = header;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        header.animateTitleIn();
    }
}

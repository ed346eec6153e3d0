package com.alterel.ui.anim;

import android.view.animation.Animation;

/**
 * An AnimationListener whose start and repeat callbacks do nothing, for listeners that only act
 * when an animation ends.
 */
public abstract class AnimationListenerBase implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

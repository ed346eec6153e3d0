/*
 * Decides, at the end of each header intro animation, whether to hide the intro or schedule
 * another run. While header.slideState is 2 or less, it posts a RepeatAnimationRunnable on
 * slidingIntro 500 ms later and stores it in header.introHideRunnable. From 3 on it calls
 * hideIntro. If slideState starts at 0, the set plays three times before hiding.
 */
package com.alterel.ui.resultpage.lite;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.alterel.ui.anim.AnimationListenerBase;

class SlideAnimationListener extends AnimationListenerBase {
    final HeaderSlideRunnable owner;
    final AnimationSet animSet;
    SlideAnimationListener(HeaderSlideRunnable owner, AnimationSet animSet){
        super();
        this.owner=owner;
        this.animSet=animSet;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {

        if (owner.header.slideState > 2) {
            owner.header.hideIntro();
        } else {
            // reshow
            owner.header.introHideRunnable=new RepeatAnimationRunnable(this);
            owner.header.slidingIntro.postDelayed(owner.header.introHideRunnable, 500);
        }
    }
}

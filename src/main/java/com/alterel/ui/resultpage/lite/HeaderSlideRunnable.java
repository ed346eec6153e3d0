/*
 * Starts the result header's intro animation, a slide up followed by a fade out, held at its end
 * state. Each run increments header.slideState. SlideAnimationListener reads that counter to
 * either replay the same set through RepeatAnimationRunnable or hide the intro.
 */
package com.alterel.ui.resultpage.lite;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.alterel.base.SizeFormatter;
import com.ixvatra.security.MoSecurityApplication;

class HeaderSlideRunnable implements Runnable {
    final ResultHeader header;

    HeaderSlideRunnable(ResultHeader header){
        this.header=header;
    }

    @Override
    public void run() {
        Context context= MoSecurityApplication.getInstance();
        // Screens whose reported size is 480 or less slide by a tenth of the view's height instead
        // of three tenths.
        final boolean smallerScreen = SizeFormatter.getScreenSize(context) <= 480;
        Animation anim1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, smallerScreen ? -0.1f : -0.3f);
        anim1.setDuration(500);
        Animation anim2 = new AlphaAnimation(1, 0);
        // The fade begins at 500 ms, as the slide ends, so the whole set lasts 800 ms.
        anim2.setStartOffset(500);
        anim2.setDuration(300);
        final AnimationSet animSet = new AnimationSet(false);
        animSet.addAnimation(anim1);
        animSet.addAnimation(anim2);
        animSet.setFillAfter(true);
        animSet.setAnimationListener(new SlideAnimationListener(this, animSet));
        // Incremented before the start, so if slideState begins at 0 the first play counts as 1.
        header.slideState += 1;
        header.slidingIntro.startAnimation(animSet);
    }

}

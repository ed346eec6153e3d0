/*
 * Replays the header's intro animation set held by its listener, bumping slideState first so
 * SlideAnimationListener can stop after enough rounds.
 */
package com.alterel.ui.resultpage.lite;

class RepeatAnimationRunnable implements Runnable {
    final SlideAnimationListener listener;
    RepeatAnimationRunnable(SlideAnimationListener listener){
        this.listener=listener;
    }
    @Override
    public void run() {
        listener.owner.header.slideState += 1;
        listener.owner.header.slidingIntro.startAnimation(listener.animSet);
    }


}

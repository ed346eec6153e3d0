/*
 * Animation listener for ResultView. When the animation starts it clears any animation on the
 * header, and when it ends it re-enables touch moves on the list. Each step is skipped if its view
 * is null.
 */
package com.alterel.ui.resultpage.lite;

import android.view.animation.Animation;

class ResultViewAnimationListener implements Animation.AnimationListener {
    final ResultView view;

    ResultViewAnimationListener(ResultView view){
        this.view=view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (view.header != null) {
            view.header.clearAnimation();
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (view.listView != null) {
            view.listView.setTouchMoveEnabled(true);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


}

package com.alterel.ui.widget;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Waits for one step of the junk clean count-down; when the last step (progress 100) has run,
 * the junk item turns to its cleaned state.
 */
class JunkCleanProgressTask extends AnimatorListenerAdapter {
    final MainJunkItemLayout layout;
    final int progress;

    JunkCleanProgressTask(MainJunkItemLayout layout, ValueAnimator animator, int progress) {
        this.layout = layout;
        this.progress = progress;
        animator.addListener(this);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (progress >= 100 && layout.stat == BaseMainItemLayout.STAT.CLEANING) {
            layout.setStat(BaseMainItemLayout.STAT.CLEANED);
        }
    }
}

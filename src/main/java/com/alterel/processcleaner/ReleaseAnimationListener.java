/*
 * Shows the icon container during the release animation. When the animation ends it hides the
 * container and chooses the next step from the clean result.
 */
package com.alterel.processcleaner;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class ReleaseAnimationListener implements AnimatorListener {
    final OneTapCleanerActivity activity;

    ReleaseAnimationListener(OneTapCleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        activity.iconContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.activity.iconContainer.setVisibility(View.GONE);
        OneTapCleanerActivity oneTapCleanerActivity = this.activity;
        // Counts as cleaned only when a clean model has arrived and getReleaseMemory is at least
        // 1.0. A release of 0.5 gives false, and so does a null model, which happens if the clean
        // callback has not fired yet.
        boolean cleaned = this.activity.cleanModel != null && this.activity.cleanModel.getReleaseMemory() >= 1.0f;
        oneTapCleanerActivity.hasCleaned = cleaned;
        // Cleaned sends code 3, which shows the result; not cleaned sends code 5, which finishes.
        if (this.activity.hasCleaned) {
            this.activity.handler.sendEmptyMessage(3);
        } else {
            this.activity.handler.sendEmptyMessage(5);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }
}

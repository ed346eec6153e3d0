/*
 * Tracks a result-fragment animation. At start it clears the header's running animation. At end it
 * re-enables touch movement on the list, shows the bottom layout when there are results, and asks
 * the activity for the guide dialog.
 */
package com.ixvatra.security.main;

import android.view.animation.Animation;

import com.alterel.boost.R;

class MainResultAnimationListener implements Animation.AnimationListener {
    final MainResultFragment fragment;

    MainResultAnimationListener(MainResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Each fragment view is null-checked, so a callback that arrives while a view is absent
        // skips only that view.
        if (this.fragment.headerView != null) {
            this.fragment.headerView.clearAnimation();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (this.fragment.resultList != null) {
            this.fragment.resultList.setTouchMoveEnabled(true);
        }
        if (this.fragment.hasResults && this.fragment.rootView != null) {
            // Visibility 0 is View.VISIBLE.
            this.fragment.rootView.findViewById(R.id.bottom_layout).setVisibility(0);
        }
        // The guide dialog is requested only for a boost result and only while the activity exists
        // and is not finishing.
        if (this.fragment.showBoostResult && this.fragment.mainActivity != null && !this.fragment.mainActivity.isFinishing()) {
            this.fragment.mainActivity.showGuideDialog();
        }
    }
}

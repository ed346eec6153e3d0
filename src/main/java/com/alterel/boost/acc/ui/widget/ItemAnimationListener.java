package com.alterel.boost.acc.ui.widget;

import android.view.animation.Animation;

import com.alterel.boost.lowbattery.LowBatteryManager;

/**
 * Ends the slide-in of the time line when its last row has arrived, so rows bound later by
 * scrolling stay in place.
 */
class ItemAnimationListener implements Animation.AnimationListener {
    final TimeLineLayout layout;
    final int position;

    ItemAnimationListener(TimeLineLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (position >= layout.timeLineEntries.size() - 1) {
            LowBatteryManager.getInstance().setEnabled(false);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

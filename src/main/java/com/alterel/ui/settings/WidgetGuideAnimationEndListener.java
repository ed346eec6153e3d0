/*
 * Reacts to the end of an animation on the widget guide screen. It hides and disables the
 * activity's add button, then fades in the added-tap label. The label's text depends on the stop
 * flag given at construction: the stop text when it is true, the tap-added text otherwise.
 */
package com.alterel.ui.settings;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.alterel.boost.R;

class WidgetGuideAnimationEndListener implements AnimationListener {
    final WidgetGuideActivity activity;
    /**
     * Chosen when the listener is created; true shows the popup-stop text instead of the tap-added
     * text.
     */
    final boolean stopMode;

    WidgetGuideAnimationEndListener(WidgetGuideActivity activity, boolean stopMode) {
        this.activity = activity;
        this.stopMode = stopMode;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.addTapButton.setVisibility(View.GONE);
        activity.addTapButton.setEnabled(false);
        // The fade-in is started before the view is made visible, so the label appears already
        // animating rather than flashing in at full opacity.
        activity.addedTapView.startAnimation(activity.fadeInAnimation);
        activity.addedTapView.setVisibility(View.VISIBLE);
        if (stopMode) {
            activity.addedTapView.setText(R.string.popup_stop);
        } else {
            activity.addedTapView.setText(R.string.tap_added);
        }
    }
}

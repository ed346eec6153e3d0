/*
 * Click handler on the guide's add button that fades the button out, opens the process cleaner and
 * marks the shortcut as added.
 */
package com.alterel.ui.settings;

import android.view.View;

import com.alterel.ui.process.ProcessManagerActivity;

class WidgetAddClickListener implements View.OnClickListener {
    final WidgetGuideActivity activity;

    WidgetAddClickListener(WidgetGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The button is disabled before the fade starts, so repeated taps during the 1000 ms
        // animation do nothing.
        activity.setTapState(1);
        activity.addTapButton.setEnabled(false);
        // fadeOutAnimation is created in onCreate through startAnimations, which finishes before
        // the user can tap.
        activity.addTapButton.startAnimation(activity.fadeOutAnimation);
        ProcessManagerActivity.openProCleaner(false);
        // Updates only the activity's flag; this method does not swap the visible views.
        activity.setTapAdded(true);
    }
}

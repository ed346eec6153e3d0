/*
 * Click handler that opens the result view's share dialog, passing the activity and false.
 */
package com.alterel.ui.boost;

import android.view.View;

class BoostOptimizeClickListener implements View.OnClickListener {
    final BoostMainActivity activity;

    BoostOptimizeClickListener(BoostMainActivity boostMainActivity) {
        this.activity = boostMainActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.resultView.showShareDialog(this.activity, false);
    }
}

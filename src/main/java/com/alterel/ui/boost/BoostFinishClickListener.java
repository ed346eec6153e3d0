/*
 * Click handler that finishes the boost activity after setting result -1 (Activity.RESULT_OK) for
 * the caller.
 */
package com.alterel.ui.boost;

import android.view.View;

class BoostFinishClickListener implements View.OnClickListener {
    final BoostMainActivity activity;

    BoostFinishClickListener(BoostMainActivity boostMainActivity) {
        this.activity = boostMainActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.setResult(-1);
        this.activity.finish();
    }
}

/*
 * Called when the lagging clean finishes. It posts a progress update, schedules the game check
 * with false, then advances the activity's clean queue on the UI thread.
 */
package com.alterel.ui.boost;

import com.alterel.process.abnormaldetection.CleanFinishCallback;

class BoostLaggingDoneCallback implements CleanFinishCallback {
    final BoostMainActivity activity;

    BoostLaggingDoneCallback(BoostMainActivity boostMainActivity) {
        this.activity = boostMainActivity;
    }

    @Override
    public void onCleanFinished() {
        this.activity.postProgressUpdate(2, 1, 0);
        this.activity.scheduleGameCheck(false);
        this.activity.runOnUiThread(new BoostLaggingDoneRunnable(this));
    }
}

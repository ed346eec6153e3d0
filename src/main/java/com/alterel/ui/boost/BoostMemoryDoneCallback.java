/*
 * Called when the memory clean finishes. It posts a progress update, schedules the game check with
 * false, sends message 26 to the activity's handler2, then advances the clean queue on the UI
 * thread.
 */
package com.alterel.ui.boost;

import com.alterel.process.abnormaldetection.CleanFinishCallback;

class BoostMemoryDoneCallback implements CleanFinishCallback {
    final BoostMainActivity activity;

    BoostMemoryDoneCallback(BoostMainActivity boostMainActivity) {
        this.activity = boostMainActivity;
    }

    @Override
    public void onCleanFinished() {
        this.activity.postProgressUpdate(3, 1, 0);
        this.activity.scheduleGameCheck(false);
        this.activity.handler2.sendEmptyMessage(26);
        this.activity.runOnUiThread(new BoostMemoryDoneRunnable(this));
    }
}

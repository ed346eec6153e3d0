/*
 * UI-thread step after the lagging clean that advances the activity's clean queue, passing false.
 */
package com.alterel.ui.boost;

class BoostLaggingDoneRunnable implements Runnable {
    final BoostLaggingDoneCallback callback;

    BoostLaggingDoneRunnable(BoostLaggingDoneCallback boostLaggingDoneCallback) {
        this.callback = boostLaggingDoneCallback;
    }

    @Override
    public void run() {
        this.callback.activity.advanceCleanQueue(false);
    }
}

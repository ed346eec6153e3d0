/*
 * UI-thread step after the memory clean that advances the activity's clean queue, passing false.
 */
package com.alterel.ui.boost;

class BoostMemoryDoneRunnable implements Runnable {
    final BoostMemoryDoneCallback callback;

    BoostMemoryDoneRunnable(BoostMemoryDoneCallback boostMemoryDoneCallback) {
        this.callback = boostMemoryDoneCallback;
    }

    @Override
    public void run() {
        this.callback.activity.advanceCleanQueue(false);
    }
}

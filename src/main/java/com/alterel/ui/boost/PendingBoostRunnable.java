package com.alterel.ui.boost;

/**
 * Runs the next step of the boost screen's clean queue.
 */
class PendingBoostRunnable implements Runnable {
    final BoostMainActivity activity;

    PendingBoostRunnable(BoostMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.advanceCleanQueue(false);
    }
}

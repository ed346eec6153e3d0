/*
 * When run, clears the activity's pending-scan flag and then reruns its setup.
 */
package com.alterel.ui.process;

class RefreshRunnable implements Runnable {
    final ProcessManagerActivity activity;

    RefreshRunnable(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scanPending = false;
        activity.setup();
    }
}

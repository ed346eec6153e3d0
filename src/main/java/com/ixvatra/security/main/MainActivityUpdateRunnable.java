/*
 * Posted work that first starts the main activity's background task and then runs its update
 * check.
 */
package com.ixvatra.security.main;

class MainActivityUpdateRunnable implements Runnable {
    final NewMainActivity activity;

    MainActivityUpdateRunnable(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.startBackgroundTask();
        this.activity.checkUpdate();
    }
}

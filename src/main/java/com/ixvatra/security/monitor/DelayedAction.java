package com.ixvatra.security.monitor;

import com.alterel.watcher.BackgroundThread;

/**
 * Runs on the main thread a minute after the last activity closed; when still no activity is open
 * it hands the listener's action task to the background thread.
 */
class DelayedAction implements Runnable {
    final DelayedActionListener listener;

    DelayedAction(final DelayedActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.app != null && listener.app.getActivityCount() == 0) {
            BackgroundThread.post(listener.actionTask);
        }
    }
}

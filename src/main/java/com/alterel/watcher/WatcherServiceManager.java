package com.alterel.watcher;

import com.alterel.notification.NotificationHelper;

/**
 * Switches the memory-used reminder watch: enabling starts the periodic memory sample of
 * ProcessSignalNotifier, disabling stops it, and resetting records that the user just freed
 * memory and takes the reminder notification (256) down.
 */
public class WatcherServiceManager {
    private static WatcherServiceManager instance;

    public static synchronized WatcherServiceManager getInstance() {
        if (instance == null) {
            instance = new WatcherServiceManager();
        }
        return instance;
    }

    public void enableWatch() {
        ProcessSignalNotifier.getInstance().startSignalWatch();
    }

    public void disableWatch() {
        ProcessSignalNotifier.getInstance().stopTimer();
    }

    public void resetWatch() {
        ProcessSignalNotifier.getInstance().reportMemoryAction();
        NotificationHelper.getInstance().removeNotification(256);
    }
}

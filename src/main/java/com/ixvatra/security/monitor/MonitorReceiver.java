/*
 * Turns system broadcasts into MonitorManager events: MonitorManager registers this one receiver
 * for screen, package, power and IPC actions, and onReceive maps each action to its event type,
 * passing the context and intent on as the two event parameters.
 */
package com.ixvatra.security.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * System.BroadcastReceiver generate the MonitorManager event.
 */
class MonitorReceiver extends BroadcastReceiver {
    /**
     * owning manager.
     */
    final MonitorManager manager;

    /**
     * constructor.
     *
     * @param m the value of m
     */
    MonitorReceiver(final MonitorManager m) {
        manager = m;
    }

    /**
     * use system broadcast to monitor event.
     *
     * @param context is the run context
     * @param intent for the relevant
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();

        // compareTo returning 0 means an exact string match; an action matching no branch is
        // dropped without any dispatch.
        if (action.compareTo(Intent.ACTION_PACKAGE_ADDED) == 0) {
            manager.dispatch(MonitorManager.EVENT_PACKAGE_ADDED, context, intent);
        } else if (action.compareTo(Intent.ACTION_PACKAGE_REMOVED) == 0) {
            manager.dispatch(MonitorManager.EVENT_PACKAGE_REMOVED, context, intent);
        } else if (action.compareTo(Intent.ACTION_SCREEN_ON) == 0) {
            manager.dispatch(MonitorManager.EVENT_SCREEN_ON, context, intent);
        } else if (action.compareTo(Intent.ACTION_SCREEN_OFF) == 0) {
            manager.dispatch(MonitorManager.EVENT_SCREEN_OFF, context, intent);
        } else if (action.compareTo("action.com.alterel.ipc.broadcast") == 0) {
            // The IPC action carries its own event type and parameters in a serialized extra, so
            // it goes to handleIpcBroadcast rather than to a fixed event type.
            manager.handleIpcBroadcast(intent);
        } else if (action.compareTo(Intent.ACTION_POWER_CONNECTED) == 0) {
            manager.dispatch(MonitorManager.EVENT_POWER_CONNECTED, context, intent);
        } else if (action.compareTo(Intent.ACTION_POWER_DISCONNECTED) == 0) {
            manager.dispatch(MonitorManager.EVENT_POWER_DISCONNECTED, context, intent);
        }
    }
}

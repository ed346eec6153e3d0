/*
 * Turns a monitor event into an app-scoped broadcast so the app's other processes can dispatch it
 * again; in the service process MonitorManager registers it for the forwarded event types.
 */
package com.ixvatra.security.monitor;

import android.content.Intent;

import com.ixvatra.security.AppUtils;

/** forwards events to the app package as an IPC broadcast. */
class IpcBroadcastListener implements MonitorListener {
    final MonitorManager manager;

    IpcBroadcastListener(final MonitorManager m) {
        manager = m;
    }

    @Override
    public int onEvent(final int eventType, final Object param1, final Object param2) {
        Intent intent = new Intent();
        MonitorIpcArgs ipcArgs = new MonitorIpcArgs(eventType, param1, param2);
        intent.setPackage(AppUtils.getAppPackageName());
        intent.putExtra("extra_ipc_broadcast", ipcArgs);
        intent.setAction("action.com.alterel.ipc.broadcast");

        manager.context.sendBroadcast(intent);

        // Returning 0 rather than 2 lets dispatch go on to the remaining listeners for this event
        // type.
        return 0;
    }

}

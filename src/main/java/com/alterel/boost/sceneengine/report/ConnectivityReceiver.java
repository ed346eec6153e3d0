package com.alterel.boost.sceneengine.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Each connectivity change schedules the monitor's delayed check of mobile data and wifi.
 */
class ConnectivityReceiver extends BroadcastReceiver {
    final NetworkStatusMonitor monitor;

    ConnectivityReceiver(NetworkStatusMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        monitor.scheduleReport();
    }
}

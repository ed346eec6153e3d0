/*
 * Registers a connectivity broadcast receiver when the singleton is built. The application context
 * it uses is also exposed to the checkers through a static field. Report work is delayed 5 seconds
 * onto the background handler, where a check task compares the current mobile data and wifi states
 * with stored ones and passes any changes to reportStatus. Fields that a checker did not set keep
 * their default of 3.
 */
package com.alterel.boost.sceneengine.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import com.alterel.boost.sceneengine.mainengine.debug.DebugConfig;
import com.alterel.kinfoc.InfocReporter3;
import com.alterel.watcher.BackgroundThread;
import com.ixvatra.security.MoSecurityApplication;

// listen to system connectivity change
public class NetworkStatusMonitor {
    private BroadcastReceiver receiver;
    // application context
    static Context appContext;
    private static NetworkStatusMonitor instance;

    // singleton
    public static NetworkStatusMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkStatusMonitor();
        }
        return instance;
    }

	private NetworkStatusMonitor() {
        receiver = new ConnectivityReceiver(this);
        appContext = MoSecurityApplication.getInstance()
                .getApplicationContext();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // appContext is assigned before registration, and the checkers read it statically.
        appContext.registerReceiver(receiver, intentFilter);
    }

    final void scheduleReport() {
        // Each call posts a new task, so several calls within 5 seconds each run a check; later
        // tasks usually find no change, because the first one stores the new states.
        BackgroundThread.getHandler().postDelayed(new NetworkCheckTask(this), 5000);
    }

    /**
     * reports the changed mobile data and wifi state
     */
    final void reportStatus(NetworkStatus status) {
        if (status != null) {
            StringBuffer dataString = new StringBuffer();
            // States are cast to int so the bytes print as numbers; for example, data connected
            // with wifi unchanged gives isdtend=2 and iswfenb=3.
            dataString.append("isdtend=" + (int)status.mobileDataState)
                    .append("&dtoprtime=" + status.mobileDataTime)
                    .append("&dttype=" + (int)status.networkType)
                    .append("&iswfenb=" + (int)status.wifiState)
                    .append("&wfoprtime=" + status.wifiTime);
            InfocReporter3.getInstance().report("cmlite_hardware_status", dataString.toString());
            if (DebugConfig.enabled) {
                Log.d("HardwardStatusClient", "dataString = " + dataString.toString());
            }
        }
    }
}

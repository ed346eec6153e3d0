/*
 * Hands out an ISyncIpcService. In the main process this is a new local SyncIpcServiceImpl on each
 * call; in other processes it is a proxy over a socket connection, rebuilt when it is missing or
 * not running. checkVersion compares a stored version with a fixed constant. When the version has
 * changed since the last check, it asks the service for its version and kills and restarts the
 * main process if that version differs or the call fails. checkVersion and getService synchronize
 * on the singleton, so checking, reconnecting and restarting do not interleave.
 */
package com.alterel.synipc;

import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.alterel.activitymanagerhelper.RunningAppProcessInfo;
import com.alterel.base.SizeFormatter;
import com.alterel.func.process.ProcessKiller;
import com.alterel.prefs.IpcVersionStore;
import com.drarivik.duba.socketbinder.SocketBinderClient;
import com.drarivik.duba.socketbinder.SocketBinderConstants;
import com.ixvatra.security.AppRuntime;
import com.ixvatra.security.MoSecurityApplication;

import java.util.List;

public class SyncIpcClient {

    private static SyncIpcClient instance = null;

    private ISyncIpcService syncService = null;
    private SocketBinderClient socketBinder = null;

    public Context context = MoSecurityApplication.getInstance();

    public static synchronized SyncIpcClient getInstance() {
        if (null == instance) {
            instance = new SyncIpcClient();
        }
        return instance;
    }

    /**
     * Each run creates a new socket client and proxy, replacing any earlier ones. The provider
     * query is made first, and only when a context is present.
     */
    private void connect() {
        if (context != null) {
            // Touch the provider so that the service process gets started
            context.getContentResolver().getType(Uri.parse(SyncIPCPrvidor.CONTENT_URI + "/start"));
        }
        this.socketBinder = new SocketBinderClient(SocketBinderConstants.SOCKET_NAME);
        if (this.socketBinder != null) {
            syncService = new SyncIpcServiceProxy(this.socketBinder);
        }
    }

    /**
     * Finds the first running process whose name contains the main process name, waits 100 ms,
     * kills it and asks for the service process to be restarted. Nothing happens if the list is
     * null or empty or no name matches.
     */
    private void restartIpcService() {
        Log.v("IPC", "RestartIPCService ");
        List<RunningAppProcessInfo> pinfos = ProcessKiller.getRunningProcesses();
        if (pinfos != null && pinfos.size() > 0) {
            for (RunningAppProcessInfo info : pinfos) {
                if (info.processName.contains(AppRuntime.mainProcessName)) {
                    SystemClock.sleep(100);
                    android.os.Process.killProcess(info.pid);
                    SizeFormatter.restartProcessService(context, 0);
                    break;
                }
            }
        }
    }

    /**
     * The stored version is overwritten with the current constant before the comparison, so a
     * change triggers at most one check. A stored 0 counts as a first run and skips the check.
     * Example: stored 10590020 against current 10590021, and the service reports 10590020 through
     * getCount, so the main process is restarted. A null service means no restart.
     */
    public synchronized void checkVersion() {
        int latest = IpcVersionStore.getInstance(context).getStoredVersion();
        IpcVersionStore.getInstance(context).setStoredVersion(10590021);
        int version = 10590021;
        if (0 != latest && latest != version) {
            ISyncIpcService ipcService = getService();
            int serviceVersion = 0;
            if (null != ipcService) {
                try {
                    // getCount is read as the version that the running service reports.
                    serviceVersion = ipcService.getCount();
                    Log.v("IPC", "Current service version " + serviceVersion + ", last check version " + latest);
                    if (serviceVersion != version) {
                        restartIpcService();
                    }
                } catch (RemoteException e) {
                    restartIpcService();
                }
            }
        }
    }

    /**
     * The main process keeps no connection. Elsewhere, isRunning is probed on the cached proxy; a
     * false answer, a null proxy or any exception leads to connect, and the new proxy is returned
     * without being probed.
     */
    public synchronized ISyncIpcService getService() {
        if (AppRuntime.isMainProcess()) {
            ISyncIpcService ssis = new SyncIpcServiceImpl();
            return ssis;
        } else {
            boolean disconnected = false;
            try {
                if (null != syncService) {
                    disconnected = syncService.isRunning() ? false : true;
                } else {
                    disconnected = true;
                }
                if (disconnected) {
                    connect();
                }
            } catch (Exception e) {
                e.printStackTrace();
                connect();
            }
        }
        return syncService;
    }

}

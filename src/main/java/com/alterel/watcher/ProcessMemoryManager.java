/*
 * Lazily created singleton that fronts the process memory watcher. Only in the service process
 * does the constructor build a watcher and a SwitchListener. startWatch, stopWatch and
 * getProcessList act only there. In other processes getProcessList returns null and
 * restartProcesses forwards the call over IPC to the service.
 */
package com.alterel.watcher;

import android.app.ActivityManager;
import android.content.Context;
import android.os.RemoteException;

import com.base.util.NameSettings;
import com.alterel.synipc.SyncIpcClient;
import com.ixvatra.security.AppRuntime;
import com.ixvatra.security.MoSecurityApplication;

import java.util.List;

/**
 * 简单快速内存进程管理器
 */
public class ProcessMemoryManager {
    
    private static ProcessMemoryManager instance = null;
    private ProcessMemoryWatcherImpl watcher = null;
    private IProcessMemoryEventListener listener = null;
    
    /**
     * Cloud switch cached by SwitchListener; -1 means it has not been read yet.
     */
    int switchState = -1;
    
    private boolean enabled = true;

    protected ProcessMemoryManager() {
        enabled = NameSettings.isEnabled();
        if (AppRuntime.isServiceProcess()) {
            watcher = new ProcessMemoryWatcherImpl();
            listener = new SwitchListener(this);
        }
    }
    
    public static ProcessMemoryManager getInstance() {
        // Locking on the class ensures only one instance is constructed when several threads call
        // this at once.
        synchronized (ProcessMemoryManager.class) {
            if (null == instance) {
                instance = new ProcessMemoryManager();
            }
            return instance;
        }
    }
    
    /**
     * The watcher is started before the listener is registered; stopWatch undoes these in reverse
     * order.
     */
    public void startWatch() {
        if (AppRuntime.isServiceProcess()) {
            watcher.start();
            watcher.registerListener(listener);
        }
    }
    
    public void stopWatch() {
        if (AppRuntime.isServiceProcess()) {
            watcher.unregisterListener(listener);
            watcher.stop();
        }
    }
    
    /**
     * Returns null outside the service process; otherwise returns the watcher's choice of up to
     * count processes for launchedApp.
     */
    public List<ProcessInfoGeneric> getProcessList(String launchedApp, int count) {
        List<ProcessInfoGeneric> pmList = null;
        if (AppRuntime.isServiceProcess()) {
            pmList = watcher.getProcessesToKill(launchedApp, count);
        }
        return pmList;
    }
    
    /**
     * In the service process, each listed package is restarted through ActivityManager and entries
     * without a package name are skipped. A null list or a missing ActivityManager means nothing
     * is restarted.
     */
    public void restartProcesses(String launchedApp, int count) {
        if (AppRuntime.isServiceProcess()) {
            List<ProcessInfoGeneric> pmList = getProcessList(launchedApp, count);
            if (pmList != null) {
                //实际kill进程
                ActivityManager am = (ActivityManager)MoSecurityApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null) {
                    for (ProcessInfoGeneric pm : pmList) {
                        if (pm.packageName != null) {
                            am.restartPackage(pm.packageName);
                        }
                    }
                }
            }
        } else {
            // A RemoteException is swallowed, so a failed IPC call gives the caller no signal.
            try {
                SyncIpcClient.getInstance().getService().restartProcesses(launchedApp, count);
            } catch (RemoteException e) {
            }
        }
    }
}

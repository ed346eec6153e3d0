/*
 * Runs on the background handler posted by BoostCleaner.doCleanCpu. For each listed process with a
 * package name, it kills the background process and then passes the package to the process-CPU IPC
 * service.
 */
package com.alterel.ui.boost;

import android.os.RemoteException;
import android.text.TextUtils;

import com.alterel.func.process.ProcessKiller;
import com.alterel.synipc.IProcessCpuManager;
import com.alterel.synipc.IpcServiceManager;
import com.alterel.ui.process.ProcessUsageInfo;

import java.util.List;

class CpuCleanRunnable implements Runnable {
        final BoostCleaner cleaner;
        final List items;

        CpuCleanRunnable(BoostCleaner pBoostCleaner, List pList) {
            this.cleaner = pBoostCleaner;
            this.items = pList;
        }

        @Override
        public void run() {
            if (null != items) {
                // The service is fetched once before the loop; if it is null, the kills still go
                // ahead.
                IProcessCpuManager processCpuManager = (IProcessCpuManager) IpcServiceManager.getInstance().getService(IpcServiceManager.processCpuServiceName);
                // Unchecked cast: every element must be a ProcessUsageInfo, or a
                // ClassCastException stops the loop.
                for (ProcessUsageInfo info : (List<ProcessUsageInfo>) items) {
                    String pname = info.packageName;
                    if (!TextUtils.isEmpty(pname)) {
                        ProcessKiller.killBackgroundProcess(pname);

                        if (null != processCpuManager) {
                            try {
                                processCpuManager.isAbnormalPackage(info.packageName);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

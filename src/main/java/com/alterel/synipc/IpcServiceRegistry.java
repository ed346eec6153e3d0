/*
 * Declares static name keys for two IPC interfaces and a table that pairs each service
 * implementation class with its proxy class and its interface name. That name is the same one used
 * as a lookup key.
 */
package com.alterel.synipc;

import com.alterel.autostarts.core.AutostartService;
import com.alterel.watcher.ProcessCPUWatcher;

public class IpcServiceRegistry {

    public static final String processCpuServiceName = IProcessCpuManager.class.getName();
    public static final String autostartServiceName = IAutostartService.class.getName();

    protected static final ServiceEntry[] ipcServices = new ServiceEntry[] {
        new ServiceEntry(ProcessCPUWatcher.class, IProcessCpuManager.Stub.Proxy.class, IProcessCpuManager.class.getName()),
        new ServiceEntry(AutostartService.class,  IAutostartService.Stub.Proxy.class, IAutostartService.class.getName())
    };

}

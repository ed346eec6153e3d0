/*
 * Builds a process-wide lookup from interface class names to service objects, deciding in the
 * constructor between local implementations and socket-backed proxies. In the main process each of
 * the four services is stored twice: once as the IInterface handed out by getService, and once as
 * an IpcService to be started. Other processes store only proxies built over one shared
 * SocketBinderClient, so their start list stays empty. Callers get the singleton, call
 * startServices to start and bind the local services, and use getService to fetch an entry by
 * name.
 */
package com.alterel.synipc;

import android.os.IInterface;

import com.alterel.autostarts.core.AutostartService;
import com.alterel.boost.boostengine.ProcessManagerService;
import com.alterel.notification.normal.NotifyManager;
import com.alterel.watcher.ProcessCPUWatcher;
import com.drarivik.duba.socketbinder.SocketBinderClient;
import com.drarivik.duba.socketbinder.SocketBinderConstants;
import com.ixvatra.security.AppRuntime;

import common.collection.CacheMap;

public class IpcServiceManager {

    /**
     * Lookup keys are the fully qualified interface names, so callers pass
     * IProcessCpuManager.class.getName() and the like to getService.
     */
    public static final String processCpuServiceName = IProcessCpuManager.class.getName();
    public static final String autostartServiceName = IAutostartService.class.getName();
    public static final String notifyServiceName = INotifyManager.class.getName();
    public static final String processServiceName = IProcessManager.class.getName();

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed manager.
     */
    private static volatile IpcServiceManager instance = null;

    private CacheMap<String, IInterface> serviceMap = new CacheMap<String, IInterface>();
    /**
     * Holds only the entries that need start and bind, and is filled only in the main-process
     * branch of registerServices.
     */
    private CacheMap<String, IpcService> listenerMap = new CacheMap<String, IpcService>();

    /**
     * Created in every process, though only the proxy branch of registerServices passes it on.
     */
    private SocketBinderClient socketBinder = new SocketBinderClient(SocketBinderConstants.SOCKET_NAME);

    private boolean started = false;

    public static IpcServiceManager getInstance() {
        if (instance == null) {
            synchronized (IpcServiceManager.class) {
                if (instance == null) {
                    instance = new IpcServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * ensureInit runs on each call before the check. The started flag, under the method lock, lets
     * the start-and-bind loop run only once per manager, even on repeated or concurrent calls.
     */
    public synchronized void startServices() {
        AppRuntime.ensureInit();
        if (!started) {
            for (IpcService service : listenerMap.values()) {
                // For each service, start is called before bind, in the map's iteration order.
                service.start();
                service.bind();
            }
            started = true;
        }
    }

    private IpcServiceManager() {
        registerServices();
    }

    /**
     * Returns what registerServices stored under the name: a local implementation in the main
     * process, otherwise a proxy. Callers cast it to the interface that the key names.
     */
    public IInterface getService(String name) {
        return serviceMap.get(name);
    }

    private void registerServices() {
        // The process check is made once, at construction, and fixes whether this manager hosts
        // the services or reaches them remotely.
        if (AppRuntime.isMainProcess()) {
            ProcessCPUWatcher processCPUWatcherService = new ProcessCPUWatcher();
            serviceMap.put(processCpuServiceName, processCPUWatcherService);
            listenerMap.put(processCpuServiceName, processCPUWatcherService);
            AutostartService autostartService = new AutostartService();
            serviceMap.put(autostartServiceName, autostartService);
            listenerMap.put(autostartServiceName, autostartService);
            NotifyManager notifyService = new NotifyManager();
            serviceMap.put(notifyServiceName, notifyService);
            listenerMap.put(notifyServiceName, notifyService);
            ProcessManagerService processService = new ProcessManagerService();
            serviceMap.put(processServiceName, processService);
            listenerMap.put(processServiceName, processService);
        } else {
            // All four proxies share the single socketBinder created with the field.
            IProcessCpuManager processCpuProxy = new IProcessCpuManager.Stub.Proxy(socketBinder);
            serviceMap.put(processCpuServiceName, processCpuProxy);
            IAutostartService autostartProxy = new IAutostartService.Stub.Proxy(socketBinder);
            serviceMap.put(autostartServiceName, autostartProxy);
            INotifyManager notifyProxy = new INotifyManager.Stub.Proxy(socketBinder);
            serviceMap.put(notifyServiceName, notifyProxy);
            IProcessManager processProxy = new IProcessManager.Stub.Proxy(socketBinder);
            serviceMap.put(processServiceName, processProxy);
        }
    }

}

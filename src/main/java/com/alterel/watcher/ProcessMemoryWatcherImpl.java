/*
 * Keeps a per-package view of running processes behind a Binder stub. refresh, under lock, merges
 * running processes, running services, OOM priorities and PSS into ProcessInfoGeneric entries
 * keyed by package. getProcessesToKill reads those entries under the same lock to pick packages
 * whose memory would cover a requested amount. start launches a worker thread whose WatcherHandler
 * receives start messages, and registerListener and unregisterListener only post messages to it.
 * Listeners are told of updates or of abnormal PSS events.
 */
package com.alterel.watcher;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alterel.activitymanagerhelper.RunningAppProcessInfo;
import com.alterel.func.process.ProcReader;
import com.alterel.func.process.ProcessKiller;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ProcessMemoryWatcherImpl extends IProcessMemoryWatcher.Stub {
    /**
     * Messages handled by the worker thread.
     */
    private static final int WORKER_THREAD_START    = 0;
    private static final int WORKER_THREAD_REGISTER = 1;
    private static final int WORKER_THREAD_UNREGISTER = 2;

    /**
     * workHandler and looper are set together by start and cleared together by stop; a null looper
     * means no worker thread is running.
     */
    private Handler workHandler;
    private Looper looper;

    private List<IProcessMemoryEventListener> listeners = new ArrayList<IProcessMemoryEventListener>();

    // Hold the memory information
    private ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

    // Lock guarding the process information
    private Object lock = new Object();

    /**
     * Records, per package, whether it runs or declares a service. It is kept across refreshes, so
     * PackageManager is asked again only for names it could not find.
     */
    @SuppressLint("NewApi")
    private Map<String, Boolean>            hasServiceCache     = new android.support.v4.util.ArrayMap<String, Boolean>();
    /**
     * Holds live entries keyed by package name; updateProcessInfos creates, updates and removes
     * them.
     */
    @SuppressLint("NewApi")
    private Map<String, ProcessInfoGeneric> processInfos        = new android.support.v4.util.ArrayMap<String, ProcessInfoGeneric>();
    @SuppressLint("NewApi")
    private Map<String, Boolean>            whiteList           = new android.support.v4.util.ArrayMap<String, Boolean>();
    @SuppressLint("NewApi")
    private Map<String, Long>               processSizes        = new android.support.v4.util.ArrayMap<String, Long>();

    private Context context;
    private ActivityManager activityManager;
    private PackageManager packageManager;
    private KeyguardManager keyguardManager;

    private long lastUpdateTime;

    /**
     * Ignores a listener that is already present, so each one is notified once.
     */
    final void addListener(IProcessMemoryEventListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    final void removeListener(IProcessMemoryEventListener l) {
        if (listeners.contains(l)) {
            listeners.remove(l);
        }
    }

    /**
     * Only ProcessInfoAbnormalPss events are delivered. A RemoteException from one listener is
     * swallowed so the remaining listeners are still called.
     */
    final void processActive(Object event) {
        for (int i = 0; i < listeners.size(); i++) {
            IProcessMemoryEventListener l = listeners.get(i);

            try {
                if (event instanceof ProcessInfoAbnormalPss) {
                    l.onAbnormalPss((ProcessInfoAbnormalPss)event);
                }
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Notify all the listener {@link IProcessMemoryEventListener} that the
     * memory infomation updated.
     */
    final void notifyListenersUpdated() {
        for (int i = 0; i < listeners.size(); i++) {
            IProcessMemoryEventListener l = listeners.get(i);

            try {
                l.onProcessInfoUpdated();
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Refresh the information for running processes.
     */
    final void refresh() {
        // lock is shared with getProcessesToKill, so a selection does not run in the middle of an
        // update.
        synchronized (lock) {
            updateProcessInfos();
        }
    }

    /**
     * Start the background thread for monitoring the runtime events.
     */
    @Override
    public void start() {
        // Acts only while no worker exists; after stop clears looper, start can launch a fresh
        // thread. getLooper blocks until the new thread's looper is ready, so the handler can be
        // built right away.
        if (looper == null) {
            HandlerThread thread = new WatcherThread("ProcessMemoryWatcher");
            thread.start();

            looper = thread.getLooper();
            workHandler = new WatcherHandler(looper, this);
            workHandler.sendEmptyMessage(WORKER_THREAD_START);
        }
    }

    /**
     * Update the informations of the running processes.
     */
    @SuppressLint("NewApi")
    private void updateProcessInfos() {
        // Each early return leaves processInfos and memoryInfo as the previous refresh left them.
        if (activityManager == null) {
            return;
        }

        List<RunningAppProcessInfo> runningApps = ProcessKiller.getRunningProcesses();
        if (runningApps == null || runningApps.size() == 0) {
            return;
        }

        List<ActivityManager.RunningServiceInfo> runningServices = null;
        try {
            runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
        } catch (Exception e) {
            return;
        }

        // Collects each positive pid once. pidInRunningApp maps a pid to its index in runningApps,
        // and the later index wins if a pid repeats.
        List<Integer> pids = new ArrayList<Integer>();

        Map<Integer, Integer> pidInRunningApp = new android.support.v4.util.ArrayMap<Integer, Integer>();
        // Maps each package name to the pids that host it; a process listing several packages
        // counts toward each of them.
        Map<String, List<Integer>> pkgPids = new android.support.v4.util.ArrayMap<String, List<Integer>>();

        // Retrieve the informations from the APP Level
        if (runningApps != null) {
            for (int i = 0; i < runningApps.size(); i++) {
                RunningAppProcessInfo rapInfo = runningApps.get(i);
                if (rapInfo == null) {
                    continue;
                }

                // The pid must be > 0
                if (rapInfo.pid > 0) {
                    // Just add the unique pid into array.
                    if (pids.indexOf(rapInfo.pid) < 0) {
                        pids.add(rapInfo.pid);
                    }

                    // Save the index of the RunningAppProcessInfo
                    // use pid as the index key.
                    try {
                        pidInRunningApp.put(rapInfo.pid, i);
                    } catch (ClassCastException e) {
                    }
                }

                if (rapInfo.pkgList == null) {
                    continue;
                }

                // rapInfo.pkgList is the package names running in the same process.
                // Split the package names to statistics the memory.
                try {
                    for (String pkgName : rapInfo.pkgList) {
                        if (TextUtils.isEmpty(pkgName)) {
                            continue;
                        }

                        List<Integer> ppids = pkgPids.get(pkgName);
                        if (ppids == null) {
                            ppids = new ArrayList<Integer>();
                            pkgPids.put(pkgName, ppids);
                        }

                        // A package seen only with a non-positive pid still gets an entry, but its
                        // pid list stays empty.
                        if (rapInfo.pid > 0 && ppids.indexOf(rapInfo.pid) < 0) {
                            ppids.add(rapInfo.pid);
                        }
                    }
                } catch (ClassCastException e) {
                }
            }
        }

        // Retrieve the informations from the SERVICE Level
        Map<Integer, Integer> pidInRunningService = new android.support.v4.util.ArrayMap<Integer, Integer>();
        // Keeps, per pid, the index of the last listed service in that pid, so later checks see at
        // most one service per process.
        if (runningServices != null) {
            for (int i = 0; i < runningServices.size(); i++) {
                ActivityManager.RunningServiceInfo rsInfo = runningServices.get(i);
                if (rsInfo.pid > 0) {
                    pidInRunningService.put(rsInfo.pid, i);
                }
            }
        }

        // Filter the process should not be killed.
        Map<Integer, Integer> pidPriority = new android.support.v4.util.ArrayMap<Integer, Integer>();
        List<Integer> pidsForPss = new ArrayList<Integer>();
        // Remembers each pid's position in pidsForPss, because getProcessMemoryInfo returns its
        // results in the order of the pid array passed in.
        Map<Integer, Integer> pidForPssIdx = new android.support.v4.util.ArrayMap<Integer, Integer>();
        for (Integer pid : pids) {
            int idx = -1;
            if (pidInRunningApp.containsKey(pid)) {
                idx = pidInRunningApp.get(pid);
            }

            if (idx < 0 || runningApps.size() <= idx) {
                continue;
            }

            RunningAppProcessInfo rapInfo = runningApps.get(idx);

            int priority;
            // Example: lru 1 gives 1 - 1 + 9 = 9 and lru 4 gives 12. With lru 0, the priority is
            // the OOM adj read through ProcReader.
            if (rapInfo.lru > 0) {
                // Cached processes are ranked from adj 9 by their LRU position.
                priority = rapInfo.lru - 1 + 9;
            } else {
                priority = ProcReader.getOomAdj(pid);
            }

            // Every app pid gets a recorded priority. Negative or Integer.MAX_VALUE ones are left
            // out of the PSS query, so their PSS is recorded as 0 below.
            pidPriority.put(pid, priority);

            // Filter with the pid priority.
            if (priority >= Integer.MAX_VALUE || priority < 0) {
                // Cannot be killed.
                continue;
            }

            // Put the pid into the array for retrtieving the Debug.MemoryInfo.
            pidForPssIdx.put(pid, pidsForPss.size());
            pidsForPss.add(pid);
        }

        Debug.MemoryInfo[] memoryPss = null;

        // Retrieve the pss for pids.
        if (pidsForPss.size() > 0) {
            int[] pids_array = new int[pidsForPss.size()];
            for (int i = 0; i < pids_array.length; i++) {
                pids_array[i] = pidsForPss.get(i);
            }

            memoryPss = activityManager.getProcessMemoryInfo(pids_array);
        }

        // Names are gathered in a separate set and removed after the loops, which avoids changing
        // processInfos while iterating its key set.
        Set<String> pidsNotInRunning = new TreeSet<String>();

        // Update the informations relates to the package name.
        for (Map.Entry<String, List<Integer>> entry : pkgPids.entrySet()) {
            String pkgName = entry.getKey();
            List<Integer> pids_in_pkg = entry.getValue();

            // A new entry starts with sampleCount 0 and no service or abnormal-report flag.
            // Existing entries keep their history, arrays and flags across refreshes.
            ProcessInfoGeneric process = processInfos.get(pkgName);
            if (process == null) {
                process = new ProcessInfoGeneric();
                process.sampleCount = 0;
                process.packageName = pkgName;
                process.hasService = false;
                process.abnormalReported = false;
                processInfos.put(pkgName, process);
            }

            // These three are recomputed from scratch on every refresh.
            process.priority            = Integer.MAX_VALUE;
            process.startedServiceCount = 0;
            process.keepAlive           = false;

            long pkgPss     = 0;
            long pkgSwapPss = 0;
            int pkgPriority = Integer.MAX_VALUE;
            int foregroundPid = -1;

            if (pids_in_pkg.size() > 0) {
                // The per-pid arrays are reallocated only when too small, so they can be longer
                // than the current pid count; only the first pids_in_pkg.size() slots are current.
                if (process.pids == null || process.pids.length < pids_in_pkg.size()) {
                    process.pids = new int[pids_in_pkg.size()];
                }

                int idx = 0;
                for (int pid : pids_in_pkg) {
                    process.pids[idx++] = pid;
                }

                if (process.pidPriorities == null || process.pidPriorities.length < pids_in_pkg.size()) {
                    process.pidPriorities = new int[pids_in_pkg.size()];
                }

                if (process.pidPss == null || process.pidPss.length < pids_in_pkg.size()) {
                    process.pidPss = new long[pids_in_pkg.size()];
                }

                for (int idxPid = 0; idxPid < pids_in_pkg.size(); idxPid++) {
                    int pid = process.pids[idxPid];

                    int priority = Integer.MAX_VALUE;
                    if (pidPriority.containsKey(pid)) {
                        priority = pidPriority.get(pid);
                    }
                    process.pidPriorities[idxPid] = priority;
                    // The lowest priority value among the package's pids becomes pkgPriority, and
                    // its pid becomes foregroundPid. Pids without a recorded priority stay at
                    // Integer.MAX_VALUE and never win.
                    if (priority < pkgPriority) {
                        foregroundPid = pid;
                        pkgPriority = priority;
                    }

                    int idxPss = -1;
                    if (pidForPssIdx.containsKey(pid)) {
                        idxPss = pidForPssIdx.get(pid);
                    }

                    // PSS is 0 for pids left out of the query; if the returned MemoryInfo is null,
                    // the slot keeps its earlier value.
                    if (idxPss < 0 || memoryPss == null || memoryPss.length <= 0) {
                        process.pidPss[idxPid] = 0;
                    } else {
                        Debug.MemoryInfo mi = memoryPss[idxPss];
                        if (mi != null) {
                            process.pidPss[idxPid] = mi.getTotalPss();
                        }
                    }

                    // Only pids with a priority from 5 up to below Integer.MAX_VALUE count toward
                    // killablePss, while totalPss sums every pid. Example: a pid at priority 0
                    // with 40000 KB and one at 11 with 15000 KB give totalPss 55000 and
                    // killablePss 15000.
                    if (priority >= 5
                            && priority < Integer.MAX_VALUE)
                    {
                        pkgSwapPss += process.pidPss[idxPid];
                    }

                    pkgPss += process.pidPss[idxPid];

                    int idxPid2 = -1;
                    if (pidInRunningApp.containsKey(pid)) {
                        idxPid2 = pidInRunningApp.get(pid);
                    }

                    if (   (idxPid2 >= 0)
                        && (runningApps.size() > idxPid2)
                        && (runningApps.get(idxPid2).importanceReasonCode == 2))
                    {
                        // The process is kept alive because one of its
                        // services is in use.
                        process.hasService = true;
                        process.keepAlive = true;
                    }

                    int idxService = -1;
                    if (pidInRunningService.containsKey(pid)) {
                        idxService = pidInRunningService.get(pid);
                    }

                    // Any service in the pid sets hasService. Only a started or restarting one
                    // also sets keepAlive and adds one to startedServiceCount, at most once per
                    // pid.
                    if (idxService >= 0) {
                        process.hasService = true;
                        if (idxService < runningServices.size()) {
                            ActivityManager.RunningServiceInfo serviceInfo = runningServices.get(idxService);
                            if (serviceInfo.started
                                || serviceInfo.restarting !=0 ) {
                                process.keepAlive = true;
                                process.startedServiceCount += 1;
                            }
                        }
                    }

                    // Once a package is seen with a service, the cache holds true for it, and that
                    // entry is never overwritten afterward.
                    if (process.hasService && !hasServiceCache.containsKey(process.packageName)) {
                        hasServiceCache.put(process.packageName, true);
                    }
                }
            }

            // Packages with no service seen this time fall back to the cache, which is filled on
            // first need from the package's declared services. If the package is not found, the
            // cache stays empty and hasService is false.
            if (! process.hasService) {
                if (!hasServiceCache.containsKey(process.packageName)) {
                    try {
                        PackageInfo pkgInfo = packageManager.getPackageInfo(process.packageName,
                                PackageManager.GET_SERVICES);

                        if (pkgInfo != null) {
                            boolean hasService = pkgInfo.services != null
                                    && pkgInfo.services.length > 0;
                            hasServiceCache.put(process.packageName, hasService);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }

                Boolean b = hasServiceCache.get(process.packageName);
                if (b == null) {
                    process.hasService = false;
                } else {
                    process.hasService = b.booleanValue();
                }
            }

            // save the history sample.
            int idx = process.sampleCount % process.priorityHistory.length;
            // priorityHistory and pssHistory work as ring buffers indexed by sampleCount modulo
            // their length; with length n, sample n + 1 overwrites slot 0.
            process.priorityHistory[idx] = pkgPriority;
            process.pssHistory[idx] = pkgPss;

            process.sampleCount++;

            // mark the current status
            process.priority    = pkgPriority;
            process.totalPss   = pkgPss;
            process.killablePss= pkgSwapPss;

            // A package with no pid whose priority is below Integer.MAX_VALUE, including one with
            // an empty pid list, is dropped below.
            if (foregroundPid < 0) {
                pidsNotInRunning.add(pkgName);
            }
        } // for

        // Packages not seen at all in this refresh are dropped as well.
        for (String pkgName : processInfos.keySet()) {
            if (!pkgPids.containsKey(pkgName)) {
                pidsNotInRunning.add(pkgName);
            }
        }

        if (pidsNotInRunning.size() > 0) {
            for (String pkgName : pidsNotInRunning) {
                if (processInfos.containsKey(pkgName)) {
                    processInfos.remove(pkgName);
                }
            }
        }


        // Finally refreshes the shared memoryInfo snapshot.
        activityManager.getMemoryInfo(memoryInfo);
    }

    /**
     * Picks packages whose killablePss would cover pss KB on top of the low-memory threshold. It
     * returns null when current free memory already covers both. With pss at or below 0, it
     * returns every non-keepAlive package that has killable memory. Otherwise a first pass over
     * all packages and, if still short, a second pass over cached ones collect candidates until
     * the deficit is covered.
     */
    private List<ProcessInfoGeneric> selectProcessesToKill(String dir, int pss) {
        List<ProcessInfoGeneric> processes = new ArrayList<ProcessInfoGeneric>();

        processes.addAll(processInfos.values());

        // Reads a fresh MemoryInfo locally instead of the field, so the free-memory figure is
        // current at selection time.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        final int KB = 1024;

        // Get current free memory (in KB)
        int x = (int) (memoryInfo.availMem / KB);

        // Substract the threshold for memory low.
        x -= ProcessKiller.getLowMemoryThreshold();

        // Substract the threshold.
        if (pss > 0) {
            x -= pss;
        }

        // if mem size is enough
        if (x > 0 && pss > 0) {
            // Example: 307200 KB free, a 100000 KB threshold and pss 50000 leave x = 157200, so
            // nothing needs killing.
            return null;
        }

        List<ProcessInfoGeneric> finalPps = new ArrayList<ProcessInfoGeneric>();

        // Sorted by MemoryPriorityComparator and walked from the end, so the entries that sort
        // last are taken first.
        Collections.sort(processes, new MemoryPriorityComparator(this));

        for(int i = processes.size() - 1; i >= 0 ; i--) {
            ProcessInfoGeneric processInfoGeneric = processes.get(i);

            // skip the processes that have to be kept alive
            if(processInfoGeneric.keepAlive) {
                // keepAlive packages are skipped but stay in the list, so the second pass can
                // still pick them if they are cached.
                continue ;
            }

            long usedSize = processInfoGeneric.killablePss;
            if (usedSize > 0) {
                if (pss > 0) {
                    x += usedSize;
                }
                // add to kill list
                finalPps.add(processInfoGeneric);
            }

            // Every visited package is removed whether or not it was added, so the second pass
            // never adds a package twice.
            processes.remove(i);

            // Example: with x at -20000, packages freeing 15000 and then 8000 bring x to -5000 and
            // then 3000, which ends the pass.
            if (pss > 0 && x >= 0) {
                break;
            }
        }

        if (x >= 0 && pss > 0) {
            return finalPps;
        }


        if (pss <= 0) {
            return finalPps;
        }


        // In the second pass, the remaining packages are re-sorted by UsageRatioComparator and
        // taken from the end if their priority is 9 or more, whatever their keepAlive flag.
        Collections.sort(processes, new UsageRatioComparator(this));

        for(int i = processes.size() - 1; i >= 0 ; i--) {
            ProcessInfoGeneric processInfoGeneric = processes.get(i);

            // only cached processes (adj >= 9)
            if(processInfoGeneric.priority < 9) {
                continue ;
            }

            long usedSize = processInfoGeneric.killablePss;
            if (usedSize > 0) {
                x += usedSize;
                finalPps.add(processInfoGeneric);
            }
            processes.remove(i);

            if (x >= 0) {
                break;
            }
        }

        // The list can still fall short of the target if cached packages run out; callers get
        // whatever was collected.
        return finalPps;
    }

    /**
     * Retrieve the Processes I want to terminate.
     */
    @Override
    public List<ProcessInfoGeneric> getProcessesToKill(String pkgName, int threshold) {
        synchronized (lock) {
            return selectProcessesToKill(pkgName, threshold);
        }
    }


    /*
     * @see com.alterel.watcher.IProcessMemoryWatcher#registerListener
     * (com.alterel.watcher.IProcessMemoryEventListener)
     */
    @Override
    public void registerListener(IProcessMemoryEventListener listener) {
        // Copies the field first so a concurrent stop cannot null it between the check and the
        // send. Before start or after stop, the listener is silently dropped.
        Handler handler = workHandler;
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = WORKER_THREAD_REGISTER;
            msg.obj = listener;
            handler.sendMessage(msg);
        }
    }

    /*
     * @see com.alterel.watcher.IProcessMemoryWatcher#unregisterListener
     * (com.alterel.watcher.IProcessMemoryEventListener)
     */
    @Override
    public void unregisterListener(IProcessMemoryEventListener listener) {
        // Posted through the same queue as registerListener, so it is handled after any
        // registration sent earlier.
        Handler handler = workHandler;
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = WORKER_THREAD_UNREGISTER;
            msg.obj = listener;
            handler.sendMessage(msg);
        }
    }

    /*
     * @see com.alterel.watcher.IProcessMemoryWatcher#stop()
     */
    @Override
    public void stop() {
        // quit discards pending messages, including unprocessed register and unregister requests.
        // Clearing both fields lets start build a new thread.
        if (looper != null) {
            looper.quit();
            looper = null;
            workHandler = null;
        }
    }

    public ProcessMemoryWatcherImpl() {
        // All system services are fetched once here from the application context.
        this.context = MoSecurityApplication.getInstance();
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.packageManager = context.getPackageManager();
        this.keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        this.lastUpdateTime = com.alterel.func.process.MemoryInfo.getLastUpdateTime();

        // The whitelist maps the system acore and media processes and a fixed set of browser
        // packages to true.
        whiteList.put("android.process.acore", true);
        whiteList.put("android.process.media", true);

        // Browsers
        whiteList.put("com.android.browser", true); // aosp browser
        whiteList.put("com.android.chrome", true); // google chrome
        whiteList.put("com.opera.browser", true); // opera browser
        whiteList.put("org.mozilla.firefox", true);
        whiteList.put("org.mozilla.firefox_beta", true);
        whiteList.put("com.sec.android.app.sbrowser", true); // samsung default
        whiteList.put("com.UCMobile", true); // UC mobile
        whiteList.put("com.baidu.browser.apps", true); // Baidu browser
        whiteList.put("com.tencent.mtt", true); // QQ mobile
        whiteList.put("com.drarivik.browser", true);
    }
}

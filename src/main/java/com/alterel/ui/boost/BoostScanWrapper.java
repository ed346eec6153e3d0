/*
 * Runs the three boost scans — memory, CPU and lagging — keeping the latest result object for
 * each, and drives the clean through a BoostCleaner built on this wrapper. startScan resets the
 * step counter and the engine's clean items, then starts the scans in that order. Lagging is
 * gathered in the calling thread and counts its own step; memory and CPU hand callbacks to scan
 * engines. notifyWhenReady calls the listener's onStart once stepCount reaches 3, then stops
 * counting until the next startScan. A listener must be set before scanning to receive any
 * results.
 */
package com.alterel.ui.boost;

import android.content.Context;

import com.alterel.acc.ui.StandbyStateManager;
import com.alterel.boost.boostengine.scan.ScanEngine;
import com.alterel.boost.boostengine.scan.ScanParams;
import com.alterel.boost.standby.StandbyReporter;
import com.alterel.func.process.ProcessModel;
import com.alterel.func.process.ProcessNameProvider;
import com.alterel.process.abnormaldetection.AbnormalDetectionLauncher;
import com.alterel.process.abnormaldetection.AbnormalFreqStartManager;
import com.alterel.ui.process.CpuScanManager;
import com.alterel.ui.process.CpuStateHelper;
import com.alterel.ui.process.ScanOptions;
import com.alterel.watcher.BackgroundThread;
import com.ixvatra.security.root.RootKeeperClient;
import com.ixvatra.security.util.ColorAnimHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 对扫描进行一次包装，管理多个扫描线程
 */
public class BoostScanWrapper {
    public static enum SCAN_TYPE {
        UNKNOWN,
        LAGGING,
        MEMORY,
        CPU,
        GAME
    }

    boolean  scanEnabled = true;
    /**
     * When true, scanCpu returns at once without notifying the listener.
     */
    boolean  cpuDisabled;

    ScanCallback   scanListener = null;
    Context     context = null;
    boolean     hasRecoverable = false;
    /**
     * Memory total of the processes kept by the last filterRunningProcesses call.
     */
    long        recoverableSize = 0;
    boolean     scanning = false;
    boolean     cancelled = false;
    int         scanCount = 0;
    int         cpuUsage = 0;
    BoostCleaner boostEngine;
    boolean     userCancelled = false;
    /**
     * Cleared after onStart fires so later rescans don't count steps; startScan sets it again.
     */
    boolean     canNotify = true;
    /**
     * Scan types reported since startScan; onStart fires at 3.
     */
    int         stepCount = 0;
    /**
     * Static, so every wrapper shares it; refreshed from the root keeper connection before lagging
     * scans.
     */
    static boolean screenOn = false;

    private BoostProgressListener scanConfig;
    private AutoStartScanResult laggingResult = null;
    MemoryScanResult     memoryResult = null;
    CpuScanResult        cpuResult = null;
    private CleanOptions resultCallback = null;

    public BoostScanWrapper(Context context, boolean showCpu) {
        this.context = context;
        boostEngine = new BoostCleaner(this, context);
    }

    public void setScanListener(ScanCallback listener) {
        this.scanListener = listener;
    }

    public void setScanConfig(BoostProgressListener config) {
        this.scanConfig = config;
        boostEngine.setListener(scanConfig);
    }

    public void setResultCallback(CleanOptions callback) {
        this.resultCallback = callback;
    }

    public BoostCleaner getBoostEngine() {
        // Rebuilt on demand when absent.
        if (boostEngine == null) {
            boostEngine = new BoostCleaner(this, context);
        }
        return boostEngine;
    }

    /** 获取第一对结果对象（AutoStart） */
    public AutoStartScanResult getLaggingResult() {
        // Created on demand, so callers get an empty result before any scan or after stopScan.
        if (laggingResult == null) {
            laggingResult = new AutoStartScanResult();
        }
        return laggingResult;
    }

    /** 获取第二对结果对象（Memory） */
    public MemoryScanResult getMemoryResult() {
        if (memoryResult == null) {
            memoryResult = new MemoryScanResult();
        }
        return memoryResult;
    }

    /** 获取第三对结果对象（CPU） */
    public CpuScanResult getCpuResult() {
        if (cpuResult == null) {
            cpuResult = new CpuScanResult();
        }
        return cpuResult;
    }

    /**
     * Always returns 3, even when CPU scanning is disabled.
     */
    public int startScan() {
        screenOn = RootKeeperClient.getInstance().isConnected();
        stepCount = 0;
        canNotify = true;
        if (boostEngine != null) {
            // Previous clean items are cleared so only what this scan finds is cleaned.
            boostEngine.clearCleanItems();
        }

        scanMemory(false);
        scanCpu(false);
        scanLagging(false);

        return 3;
    }

    public int doBoost() {
        // Returns how many items the engine starts cleaning, or 0 without an engine.
        int cleanCount = 0;
        if (null != boostEngine) {
            boostEngine.setOptions(resultCallback);
            cleanCount = boostEngine.startCleanAll();
        }
        return cleanCount;
    }

    final void notifyWhenReady() {
        // 三项扫描都已完成
        if (stepCount == 3) {
            // Without a listener, stepCount stays at 3 and canNotify stays true.
            if (scanListener != null) {
                scanListener.onStart();
                stepCount = 0;
                canNotify = false;
            }
        }
    }

    /** 取消扫描 */
    public void cancelScan() {
        stopScan(false);
    }

    /** 停止扫描，清空扫描结果 */
    public void stopScan(final boolean clean) {
        // clean true also stops the process name provider. In either case the engine is destroyed
        // and all three results are dropped, so the getters build fresh empty ones.
        if (clean) {
            ProcessNameProvider.getInstance().setStopped(true);
        }

        if (boostEngine != null) {
            boostEngine.onDestroy();
        }

        laggingResult = null;
        memoryResult = null;
        cpuResult = null;
    }

    public void rescanLagging() {
        screenOn = RootKeeperClient.getInstance().isConnected();
        // Rescans pass true, which lagging stores as hasFound and memory passes to its scan
        // callback.
        scanLagging(true);
    }

    public void rescanMemory() {
        scanMemory(true);
    }

    public void resumeCpuScan(boolean user) {
        // 判断是否需要保留用户的选择状态
        if (!user) {
            userCancelled = false;
        }

        scanCpu(true);
    }

    public void onResume() {
    }

    /**
     * 第一对：lagging
     */
    private void scanLagging(final boolean result) {
        if (null != scanListener) {
            scanListener.onScanType(SCAN_TYPE.LAGGING);
        }

        // Reset and refilled in place, so holders of the old reference see the new values.
        if (null != laggingResult) {
            laggingResult.reset();
        } else {
            laggingResult = new AutoStartScanResult();
        }
        laggingResult.count = AbnormalDetectionLauncher.getAbnormalCount(context);
        laggingResult.autoStartApps = AbnormalFreqStartManager.getInstance().getFreqStartList(false);
        laggingResult.frequentCount = AbnormalDetectionLauncher.getFrequentCount(context);
        laggingResult.frequentApps = AbnormalDetectionLauncher.getFrequentApps();
        laggingResult.hasFound = result;
        laggingResult.resultType = ColorAnimHelper.STATUS_LAGGING;
        // The listener hears the result before the engine gets the clean item and before the step
        // is counted.
        if (null != scanListener) {
            scanListener.onResult(SCAN_TYPE.LAGGING, laggingResult);
        }
        // Only a result with something to clean adds the LAGGING item to the engine.
        if (laggingResult.hasResults()) {
            boostEngine.addCleanItem(SCAN_TYPE.LAGGING);
        }
        // Counts toward the three-step notice only until onStart has fired.
        if (canNotify) {
            stepCount++;
            notifyWhenReady();
        }
    }

    /**
     * 第二对：memory
     */
    private void scanMemory(final boolean result) {
        if (null != scanListener) {
            scanListener.onScanType(SCAN_TYPE.MEMORY);
        }

        if (null != memoryResult) {
            memoryResult.reset();
        } else {
            memoryResult = new MemoryScanResult();
        }

        runMemoryBoost(result);
    }

    private void runMemoryBoost(final boolean result) {
        new StandbyReporter().scheduleCheck();
        ScanParams scanParams = new ScanParams();
        // One timestamp is recorded as the boost time and shared by both callbacks below.
        final long scanTime = System.currentTimeMillis();
        StandbyStateManager.getInstance().setBoostTime(scanTime);
        scanParams.flags = 1;
        com.alterel.boost.boostengine.process.CleanOptions options = new com.alterel.boost.boostengine.process.CleanOptions();
        options.enabled = true;
        // Two callbacks get scanTime: one set on the clean options, and one passed to start that
        // also gets the rescan flag.
        options.callback = new ScanResultCallback(this, scanTime);
        scanParams.params.put(1, options);
        ScanEngine engine = new ScanEngine(context, scanParams);
        engine.start(new MemoryScanCallback(this, scanTime, result));
    }

    final void boostProcesses(List<ProcessModel> models, long since) {
        // Does nothing on a null or empty list; otherwise it copies the list so later changes to
        // the caller's list don't reach the background task.
        if (null != models && models.size() > 0) {
            List<ProcessModel> copytask = new ArrayList<ProcessModel>();
            copytask.addAll(models);
            BackgroundThread.post(new ReportProcessesTask(this, copytask, since));
        }
    }

    final void boostProcessesWithSize(List<ProcessModel> models, long scanTime, long since) {
        List<ProcessModel> copytask = new ArrayList<ProcessModel>();
        // Unlike boostProcesses, it posts even for a null or empty list, with an empty copy.
        if (null != models) {
            copytask.addAll(models);
        }
        BackgroundThread.post(new ReportDeviceTask(this, copytask, scanTime, since));
    }

    List<ProcessModel> filterRunningProcesses(List<ProcessModel> running) {
        List<ProcessModel> runningApp = new ArrayList<ProcessModel>();
        // Reset first, then summed over non-null checked processes. Example: checked sizes 30 and
        // 20 plus an unchecked 50 give 50, so hasRecoverable is true.
        recoverableSize = 0;
        if (null != running && running.size() > 0) {
            for (ProcessModel ps : running) {
                if (ps != null && ps.isChecked()) {
                    runningApp.add(ps);
                    recoverableSize += ps.getMemorySize();
                }
            }
        }
        if (recoverableSize <= 0) {
            hasRecoverable = false;
        } else {
            hasRecoverable = true;
        }
        return runningApp;
    }

    /**
     * 第三对：cpu
     */
    private void scanCpu(boolean user) {
        if (cpuDisabled) {
            return;
        }

        if (null != scanListener) {
            scanListener.onScanType(SCAN_TYPE.CPU);
        }
        boolean isSupported = true;
        float[] data = CpuStateHelper.readCpuState(true);
        // Rounds data[1] to the nearest int for non-negative values (42.6 becomes 43) and shares
        // it as the status score.
        cpuUsage = (int) (data[1] + 0.5f);
        BoostStatus.getInstance().score = cpuUsage;
        isSupported = CpuStateHelper.isSupported(data);

        CpuScanManager scanner = new CpuScanManager();
        ScanOptions options = new ScanOptions();
        options.includeSystem = false;
        options.includeUser = true;
        // The readings' support result decides whether to sort by RAM, and it also goes to the
        // callback.
        options.sortByRam = isSupported;
        scanner.setScanConfig(options);

        CpuCheckCallback callback = new CpuCheckCallback(this, user, isSupported);
        scanner.setListener(callback);
        scanner.startScan(false);
    }
}

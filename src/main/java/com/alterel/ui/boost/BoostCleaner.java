/*
 * Cleans the scan types a caller has selected (lagging, memory, CPU) and reports progress to a
 * BoostProgressListener. Callers add items, set options and a listener, then call startCleanAll,
 * which resets the shared BoostStatus singleton, computes boost percentages and starts each item,
 * either all at once or queued one after another. Completion comes back through the callback
 * classes (LaggingFinishCallback, MemoryCleanCallback) or, for CPU, directly from doCleanCpu, all
 * ending in onItemFinished. onItemFinished counts finishes against needFixCount and reports
 * progress once every item is done.
 */
package com.alterel.ui.boost;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import com.alterel.util.MathUtils;

import com.alterel.autostarts.core.FreqStartApp;
import com.alterel.boost.boostengine.clean.CleanTaskConfig;
import com.alterel.boost.boostengine.clean.CleanTaskRunner;
import com.alterel.func.process.MemoryInfo;
import com.alterel.func.process.ProcessModel;
import com.alterel.process.abnormaldetection.AbnormalDetectionLauncher;
import com.alterel.process.abnormaldetection.AbnormalDetectionNotifier;
import com.alterel.process.abnormaldetection.AbnormalFreqStartManager;
import com.alterel.process.abnormaldetection.CancelFlag;
import com.alterel.process.abnormaldetection.CleanFinishCallback;
import com.alterel.prefs.AppSettings;
import com.alterel.ui.boost.BoostScanWrapper.SCAN_TYPE;
import com.alterel.ui.process.ProcessUsageInfo;
import com.alterel.watcher.BackgroundThread;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 加速模块清理
 */
public class BoostCleaner {
    /**
     * Gates every Log.d call in this class; the logs use the "test" tag.
     */
    private boolean debugEnabled = false;
    /**
     * Types chosen for this run. addCleanItem keeps the list free of duplicates, and its size
     * becomes needFixCount.
     */
    private List<SCAN_TYPE> cleanItems;
    /**
     * The types that computeBoostPercent weighs, filled by resetDefaultScanTypes.
     */
    private List<SCAN_TYPE> defaultItems;
    /**
     * Queue whose head runNextPending takes. startCleanAll appends cleanItems to it in both modes,
     * but only queued mode drains it.
     */
    private List<SCAN_TYPE> pendingItems;
    private BoostScanWrapper scanWrapper;
    private BoostProgressListener listener;
    /**
     * When true, items run one after another, each started from the previous one's onItemFinished;
     * when false, all start at once. It is copied from options.runQueued only when options were
     * set.
     */
    private boolean cleanAllQueued;
    /**
     * Number of items reported finished, compared with needFixCount so that onProgress fires once.
     * It is volatile, so a write made on one thread is visible to other threads.
     */
    private volatile int finishedCount;
    private int  needFixCount;
    /**
     * Set by startCleanAll; computeBoostPercent credits cleaned types only while it is true.
     */
    private boolean isCleaned;
    private CleanOptions options;
    private Context context;
    /**
     * Cancel flag passed to every AbnormalDetectionLauncher cleaning call made by doCleanLagging.
     */
    private CancelFlag abnormalDetector;

    /**
     * Leaves scanWrapper and context null. Used on its own, this instance makes startCleanAll
     * return 0 after computing percentages, and doCleanMemory hands a null context to
     * CleanTaskRunner.
     */
    public BoostCleaner() {
        cleanItems = new ArrayList<SCAN_TYPE>();
        defaultItems = new ArrayList<SCAN_TYPE>();
        pendingItems = new ArrayList<SCAN_TYPE>();
        listener = null;
        cleanAllQueued = false;
        finishedCount = 0;
        needFixCount = 0;
        isCleaned = false;
        options = null;
        context = null;
        abnormalDetector = new CancelFlag();

        resetDefaultScanTypes();
    }
    
    /**
     * Chains to the no-argument constructor first, so the lists and default types exist before the
     * wrapper and context are stored.
     */
    public BoostCleaner(BoostScanWrapper wrapper, Context context) {
        this();
        this.scanWrapper = wrapper;
        this.context = context;
    }
    
    /**
     * Refills an existing list instead of replacing it, so the order is LAGGING, MEMORY, CPU.
     */
    private void resetDefaultScanTypes() {
        if (defaultItems == null) {
            defaultItems = new ArrayList<SCAN_TYPE>();
        } else {
            defaultItems.clear();
        }

        defaultItems.add(SCAN_TYPE.LAGGING);
        defaultItems.add(SCAN_TYPE.MEMORY);
        defaultItems.add(SCAN_TYPE.CPU);
    }
    
    public void setListener(BoostProgressListener listener) {
        this.listener = listener;
    }
    
    public void setOptions(CleanOptions options) {
        this.options = options;
    }
    
    public void clearCleanItems() {
        if (cleanItems != null) {
            cleanItems.clear();
        }
    }
    
    /**
     * A type already present is ignored, so needFixCount counts distinct types. For example,
     * adding MEMORY twice and then CPU gives 2.
     */
    public void addCleanItem(SCAN_TYPE type) {
        if (cleanItems == null) {
            cleanItems = new ArrayList<SCAN_TYPE>();
        }

        // check dups
        for (SCAN_TYPE st : cleanItems) {
            if (st == type) {
                return;
            }
        }

        if (debugEnabled) {
            Log.d("test", "-------加入清理列表---" + type);
        }
        cleanItems.add(type);
        needFixCount = cleanItems.size();
    }
    
    /**
     * Weighs LAGGING and CPU at 5 and MEMORY at 10, 20 in all. Each default type found in
     * cleanItems adds its weight to the boosted count; each other type adds its weight to the
     * total still possible. Example: cleaning MEMORY and CPU gives boosted 15 and total 5, while
     * cleaning only LAGGING gives 5, which is raised to 10 below before MathUtils.random(0, 5) is
     * added.
     */
    private void computeBoostPercent() {
        boolean isCleaned = false;
        int percent = 0;
        int total = 0;

        if (defaultItems != null && defaultItems.size() > 0) {
            for (SCAN_TYPE type : defaultItems) {
                isCleaned = false;

                // At the one call site, startCleanAll has already set isCleaned, so this check
                // holds there.
                if (this.isCleaned) {
                    for (SCAN_TYPE st : cleanItems) {
                        if (st == type) {
                            isCleaned = true;
                            if (st == SCAN_TYPE.MEMORY) {
                                percent = percent + 5;
                            }
                            percent = percent + 5;
                            break;
                        }
                    }
                }

                if (!isCleaned) {
                    if (type == SCAN_TYPE.MEMORY) {
                        total = total + 5;
                    }
                    total = total + 5;
                }
            }
        }

        // boost the percent
        if (percent > 0) {
            // A small nonzero gain is lifted to at least 10 before the random bonus is added; a
            // zero gain stays zero.
            if (percent < 10) {
                percent = 10;
            }
            percent += MathUtils.random(0, 5);
        }
        BoostStatus.getInstance().boostedCount = percent;
        BoostStatus.getInstance().totalCount = total;
    }
    
    /**
     * Starts only the head of the queue; the next item starts from onItemFinished. A CPU item
     * finishes inside doCleanCpu, so in queued mode the item after it starts within that same
     * call. The return value is the finished count at that moment.
     */
    private int runNextPending() {
        if (pendingItems.size() <= 0) {
            return finishedCount;
        }

        SCAN_TYPE pendingType = pendingItems.remove(0);
        if (pendingType == SCAN_TYPE.LAGGING) {
            cleanLagging();
        } else if (pendingType == SCAN_TYPE.MEMORY) {
            doCleanMemory();
        } else if (pendingType == SCAN_TYPE.CPU) {
            // CPU cleaning takes the processes to kill and the average temperature from
            // scanWrapper's last CPU result.
            CpuScanResult cpuResult = scanWrapper.getCpuResult();
            doCleanCpu(cpuResult.processes, cpuResult.temperature);
        }
        
        return finishedCount;
    }
    
    /**
     * Returns the number of items to fix: 0 when none are selected or scanWrapper is null.
     * Per-item progress arrives later through the listener.
     */
    public int startCleanAll() {
        if (debugEnabled) {
            Log.d("test", "--------startCleanAll-------");
        }
        
        isCleaned = true;
        finishedCount = 0;
        BoostStatus.getInstance().reset();
        BoostStatus. getInstance().level = MemoryInfo.getCurrent();
        // If no options were set, a default CleanOptions is created and cleanAllQueued keeps its
        // previous value, which is false on a new cleaner.
        if (options != null) {
            cleanAllQueued = options.runQueued;
        } else {
            options = new CleanOptions();
        }

        // Runs before the scanWrapper check, so BoostStatus gets its percentages even when nothing
        // is dispatched.
        computeBoostPercent();
        if (null == scanWrapper) {
            return 0;
        }
        updateCurrentPercent();
        
        if (listener != null) {
            listener.onCleanStart();
        }
        
        if (listener != null) {
            // With no items, onProgress(0) is the run's only progress report, because no item will
            // ever finish. Without a listener, the code goes on, sets needFixCount to 0 and
            // dispatches nothing.
            if (null == cleanItems || cleanItems.size() <= 0) {
                needFixCount = 0;
                listener.onProgress(needFixCount);
                return needFixCount;
            }
        }

        needFixCount = cleanItems.size();
        pendingItems.addAll(cleanItems);

        // 分发清理项
        if (cleanAllQueued) {
            runNextPending();
        } else {
            // Each item starts right after the previous one without waiting; onItemFinished counts
            // them as they come back.
            for (SCAN_TYPE type: cleanItems) {
                if (debugEnabled) {
                    Log.d("test", "--------清理项-------" + type);
                }
                if (type == SCAN_TYPE.LAGGING) {
                    cleanLagging();
                    continue;
                }
                if (type == SCAN_TYPE.MEMORY) {
                    doCleanMemory();
                    continue;
                }
                if (type == SCAN_TYPE.CPU) {
                    CpuScanResult cpuResult = scanWrapper.getCpuResult();
                    doCleanCpu(cpuResult.processes, cpuResult.temperature);
                    continue;
                }
            }
        }
        
        return needFixCount;
    }
    
    /**
     * Stores the scanned CPU temperature in BoostStatus.score; doCleanCpu later overwrites it with
     * the lowered temperature.
     */
    private void updateCurrentPercent() {
        CpuScanResult cpuResult = scanWrapper.getCpuResult();
        BoostStatus.getInstance().score = cpuResult.temperature;
    }
    
    /**
     * Called by the finish callbacks and by doCleanCpu. In queued mode it starts the next pending
     * item before counting the current one. Finishes are counted only when a listener is set, and
     * when the count reaches needFixCount onProgress fires once; with 3 items, it fires after the
     * third finish with the value 3.
     */
    final void onItemFinished(SCAN_TYPE pendingType) {
        if (cleanAllQueued) {
            runNextPending();
        }

        if (listener != null) {
            // 清理完成
            listener.onItemFinished(pendingType);
            finishedCount++;
            if (finishedCount == needFixCount) {
                listener.onProgress(finishedCount);
                
                if (debugEnabled) {
                    Log.d("test", "--------清理结果-------");
                    Log.d("test", "--------------mIsCleaned：" + isCleaned);
                    Log.d("test", "--------------mFinishFixedCount：" + finishedCount);
                    Log.d("test", "--------------mNeedFixCount：" + needFixCount);
                    Log.d("test", "--------------mBoostedPercent：" + BoostStatus.getInstance().boostedCount);
                    Log.d("test", "--------------mCanBoostPercent：" + BoostStatus.getInstance().totalCount);
                    Log.d("test", "--------------mBoostedMemorySize：" + BoostStatus.getInstance().elapsedTime);
                    Log.d("test", "--------------mIsLaggingFixed：" + BoostStatus.getInstance().finished);
                    Log.d("test", "--------------mLaggingAutoStartList：" + BoostStatus.getInstance().freqStartApps);
                    Log.d("test", "--------------mLaggingCpuList：" + BoostStatus.getInstance().appNames);
                    Log.d("test", "--------------mBoostedTemp：" + BoostStatus.getInstance().progress);
                    Log.d("test", "--------------mCurrentTemp：" + BoostStatus.getInstance().score);
                    Log.d("test", "--------------mAutostartBoostingCount：" + BoostStatus.getInstance().scanType);
                    Log.d("test", "--------------mIsAutostartBoostSuccess：" + BoostStatus.getInstance().abnormal);
                    Log.d("test", "--------------mCurMemPercent：" + BoostStatus.getInstance().level);
                }
            }
        }
    }
    
    private void notifyItemStart(SCAN_TYPE type) {
        if (listener != null) {
            listener.onItemStart(type);
        }
    }

    /**
     * Passes two finish callbacks that both report LAGGING: the first goes to frequent-start
     * cleaning, the second to CPU cleaning when there are no frequent starts.
     */
    private void cleanLagging() {
        BoostStatus.getInstance().finished = true;
        notifyItemStart(SCAN_TYPE.LAGGING);

        doCleanLagging(new LaggingFinishCallback(this),
                new LaggingFinishCallbackB(this));
    }

    /**
     * Records the frequent-start apps and abnormal package names in BoostStatus, then starts the
     * cleaning that matches the lagging scan result. At most one of the two given callbacks is
     * passed on: callback when frequent starts exist, anotherCallback when only an auto-start
     * count exists. With neither, no cleaning starts. scanWrapper must be non-null, because the
     * code below dereferences it without a check.
     */
    public void doCleanLagging(CleanFinishCallback callback, CleanFinishCallback anotherCallback) {
        BoostStatus.getInstance().finished = true;
        AbnormalDetectionNotifier.cancelFreqStartNotification();

        if (debugEnabled) {
            Log.d("test", "--doCleanLagging--lagging:" + scanWrapper.getLaggingResult().count
                    + "----AutoStart:" + scanWrapper.getLaggingResult().hasFrequentStarts()
                    + "---CPU:" + scanWrapper.getLaggingResult().hasAutoStartCount());
        }
        //gather lagging Auto start list
        if (scanWrapper != null && scanWrapper.getLaggingResult().hasFrequentStarts()) {
            List list = new ArrayList();
            // Copied into a new list, so BoostStatus gets a list even when the manager returns
            // null or an empty list.
            List<FreqStartApp> freqAutoStarts = AbnormalFreqStartManager.getInstance().getFreqStartList(false);
            if (null != freqAutoStarts && freqAutoStarts.size() > 0) {
                list.addAll(freqAutoStarts);
            }
            BoostStatus.getInstance().freqStartApps = list;
            if (debugEnabled) {
                Log.d("test", "-------add -----mLaggingAutoStartList-----" + list);
            }
        }
        // gather abnormal app's names
        if (scanWrapper != null && scanWrapper.getLaggingResult().hasAutoStartCount()) {
            List<String> list = new ArrayList<String>();
            List<ProcessModel> models = AbnormalDetectionLauncher.getAbnormalApps();
            if (null != models && models.size() > 0) {
                for (ProcessModel model : models) {
                    // Models without usage info, or with an empty package name, are skipped.
                    if (null != model && null != model.getUsageInfo() && !TextUtils.isEmpty(model.getUsageInfo().packageName)) {
                        list.add(model.getUsageInfo().packageName);
                    }
                }
            }
            BoostStatus.getInstance().appNames = list;
            if (debugEnabled) {
                Log.d("test", "-------add -----mLaggingCpuList-----" + list);
            }
        }

        if (scanWrapper.getLaggingResult().hasFrequentStarts()) {
            if (debugEnabled) {
                Log.d("test", "---------清理频繁自启------");
            }
            // clean freq start
            AbnormalDetectionLauncher.cleanFreqStart(callback, abnormalDetector);
            // clean cpu
            if (scanWrapper.getLaggingResult().hasAutoStartCount() && options != null && options.cpuNeeded) {
                if (debugEnabled) {
                    Log.d("test", "---------清理频繁自启后还需要清理CPU------");
                }
                AbnormalDetectionLauncher.cleanCpu(new EmptyCleanCallback(this), abnormalDetector);
            }
        } else if (scanWrapper.getLaggingResult().hasAutoStartCount()) {
            if (debugEnabled) {
                Log.d("test", "---------清理CPU------");
            }
            AbnormalDetectionLauncher.cleanCpu(anotherCallback, abnormalDetector);
        }
    }


    /**
     * Completion comes back through MemoryCleanCallback, which reports MEMORY finished.
     */
    public void doCleanMemory() {
        if (debugEnabled) {
            Log.d("test", "--------doCleanMemeory-------");
        }
        notifyItemStart(SCAN_TYPE.MEMORY);

        CleanTaskConfig config = new CleanTaskConfig();
        config.flags = 1;
        CleanTaskRunner runner = new CleanTaskRunner(context, config);
        runner.startClean(new MemoryCleanCallback(this));
    }

    /**
     * Lowers the shown temperature by a draw from MathUtils.random(2, 4), saves it and the clean
     * time in AppSettings, and kills the abnormal processes on the background thread. It reports
     * CPU finished at once, without waiting for the kills. Example: avgTemp 50 and a draw of 3
     * give progress 3 and score 47, and 47 is saved as the last clean temperature.
     */
    public void doCleanCpu(List<ProcessUsageInfo> abnormals, int avgTemp) {
        if (debugEnabled) {
            Log.d("test", "--------doCleanCpuData-------");
        }
        notifyItemStart(SCAN_TYPE.CPU);
        
        AppSettings settings = AppSettings.getInstance(MoSecurityApplication.getInstance());
        settings.setCpuNormalLastAllCleanedTime(System.currentTimeMillis());
        int boost = MathUtils.random(2, 4);
        int curTemp = avgTemp - boost;
        BoostStatus.getInstance().progress = boost;
        BoostStatus.getInstance().score = curTemp;
        // A non-positive average means there is no reading; the lowered value, which is then
        // negative, is shown but not saved.
        if (avgTemp > 0) {
            settings.setCpuNormalLastCleanTemp(curTemp);
        }
        if (abnormals != null && abnormals.size() > 0) {
            BackgroundThread.getHandler().post(new CpuCleanRunnable(this,abnormals));
        }
        onItemFinished(SCAN_TYPE.CPU);
    }
    
    public void onDestroy() {
    }
}

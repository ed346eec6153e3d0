/*
 * Handles completion of the memory scan. It keeps the non-ignored processes and filters them
 * through the wrapper. It builds a MemoryScanResult for scanListener and stores it on the wrapper,
 * then queues a memory clean item when the stored result is cleanable or high risk. Finally it
 * hands the full, unfiltered list to boostProcessesWithSize with the start time and elapsed time.
 * The progress, start and result callbacks do nothing.
 */
package com.alterel.ui.boost;

import android.util.Log;

import com.alterel.acc.client.AccSupportChecker;
import com.alterel.acc.ui.StandbyStateManager;
import com.alterel.boost.boostengine.scan.ScanListener;
import com.alterel.boost.boostengine.process.ProcessCleanTask;
import com.alterel.func.process.MemoryInfo;
import com.alterel.func.process.ProcessModel;
import com.alterel.func.process.ProcessNameProvider;

import java.util.ArrayList;
import java.util.List;

class MemoryScanCallback implements ScanListener {
    final BoostScanWrapper wrapper;
    final long startTime;
    final boolean refresh;

    MemoryScanCallback(BoostScanWrapper wrapper, long startTime, boolean refresh) {
        this.wrapper = wrapper;
        this.startTime = startTime;
        this.refresh = refresh;
    }

    @Override
    public void onComplete(int event, Object data) {
        // only event 1 carries the scan result
        if (event != 1) {
            return;
        }
        // Elapsed milliseconds are measured here, before the filtering and publishing work below.
        final long scanTime = System.currentTimeMillis() - startTime;

        // A missing or foreign payload still reaches boostProcessesWithSize, with a null list, so
        // the wrapper's follow-up is invoked either way; no result is published.
        if (data == null || !(data instanceof ProcessCleanTask)) {
            wrapper.boostProcessesWithSize(null, startTime, scanTime);
            return;
        }

        ProcessCleanTask task = (ProcessCleanTask) data;
        // Ignored processes are excluded only from the published list; allModels, which includes
        // them, is what StandbyStateManager and boostProcessesWithSize receive.
        List<ProcessModel> models = new ArrayList<ProcessModel>();
        List<ProcessModel> allModels = task.getItems();
        for (ProcessModel processModel : allModels) {
            if (!processModel.ignored) {
                models.add(processModel);
            }
        }

        if (!wrapper.cancelled) {
            ProcessNameProvider.getInstance().save(ProcessNameProvider.getInstance().load());
        }

        models = wrapper.filterRunningProcesses(models);

        if (wrapper.scanListener != null) {
            MemoryScanResult result = new MemoryScanResult();
            result.found = wrapper.hasRecoverable;
            result.processes = models;
            result.count = MemoryInfo.getUsedPercent();
            result.size = wrapper.recoverableSize;
            result.isChecked = refresh;
            result.isFresh = true;
            result.resultType = BoostUiHelper.getMemoryResultType(
                result.count, result.found);
            wrapper.memoryResult = result;
            wrapper.scanListener.onResult(BoostScanWrapper.SCAN_TYPE.MEMORY, result);

            if (wrapper.scanEnabled) {
                Log.e("test", "------mHasMemoryToClean--------" + wrapper.hasRecoverable);
            }
        }

        // This checks wrapper.memoryResult rather than a local result, so without a scanListener a
        // result stored by an earlier scan decides whether the item is queued.
        if (null != wrapper.memoryResult
                && (wrapper.memoryResult.isHighRisk() || wrapper.memoryResult.isCleanable())) {
            wrapper.boostEngine.addCleanItem(BoostScanWrapper.SCAN_TYPE.MEMORY);
        }

        if (wrapper.canNotify) {
            wrapper.stepCount++;
            wrapper.notifyWhenReady();
        }

        if (AccSupportChecker.isSupported()) {
            StandbyStateManager.getInstance().setModels(allModels);
        }

        wrapper.boostProcessesWithSize(allModels, startTime, scanTime);
    }

    @Override
    public void onProgress(int event, Object progress) {
    }

    @Override
    public void onStart(int event) {
    }

    @Override
    public void onResult(int event, Object result) {
    }
}

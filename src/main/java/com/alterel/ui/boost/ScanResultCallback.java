/*
 * Forwards a finished process scan to the wrapper. When the completion payload is a
 * ProcessCleanTask, its items go to boostProcesses with the start time given at construction; any
 * other payload, including null, is dropped. The start, progress and result callbacks do nothing.
 */
package com.alterel.ui.boost;

import com.alterel.boost.boostengine.scan.ItemListener;
import com.alterel.boost.boostengine.process.ProcessCleanTask;
import com.alterel.func.process.ProcessModel;

import java.util.List;

class ScanResultCallback implements ItemListener {
    final BoostScanWrapper wrapper;
    final long startTime;

    ScanResultCallback(BoostScanWrapper wrapper, long startTime) {
        this.wrapper = wrapper;
        this.startTime = startTime;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(final Object processResult) {
        if (processResult == null || !(processResult instanceof ProcessCleanTask)) {
            return;
        }
        List<ProcessModel> processes = ((ProcessCleanTask) processResult).getItems();

        wrapper.boostProcesses(processes, startTime);
    }

    @Override
    public void onProgress(Object obj) {
    }

    @Override
    public void onResult(Object result) {
    }
}

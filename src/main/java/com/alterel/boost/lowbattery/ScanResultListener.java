/*
 * Turns a completed process scan into a boost. From the ProcessCleanTask result it keeps each
 * non-null model that is checked and not ignored, and passes them to
 * LowBatteryController.runBoostWithProcesses with a SaverCallback.
 */
package com.alterel.boost.lowbattery;

import com.alterel.boost.boostengine.process.ProcessCleanTask;
import com.alterel.boost.boostengine.scan.ScanListener;
import com.alterel.func.process.ProcessModel;

import java.util.ArrayList;
import java.util.List;

final class ScanResultListener implements ScanListener {
    ScanResultListener() {
    }

    @Override
    public void onStart(int i) {
    }

    @Override
    public void onResult(int i, Object obj) {
    }

    @Override
    public void onProgress(int i, Object obj) {
    }

    @Override
    public void onComplete(int i, Object obj) {
        // Any other result, or a task with no items, starts no boost.
        if (obj != null && (obj instanceof ProcessCleanTask)) {
            ArrayList<ProcessModel> selected = new ArrayList();
            List<ProcessModel> models = ((ProcessCleanTask) obj).getItems();
            if (models != null && !models.isEmpty()) {
                new ArrayList();
                for (ProcessModel processModel : models) {
                    if (processModel != null && !processModel.ignored && processModel.isChecked()) {
                        selected.add(processModel);
                    }
                }
                // Unlike LowBatteryScanListener, no process type filter is applied here, so the
                // boost may run with an empty list when nothing is checked.
                LowBatteryController.runBoostWithProcesses(new SaverCallback(this), selected);
            }
        }
    }
}

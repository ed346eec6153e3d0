/*
 * Receives the results of a process scan and a process clean and stores them on the activity for
 * later steps. The stored clean model is what ReleaseAnimationListener checks to decide between
 * showing a result and finishing.
 */
package com.alterel.processcleaner;

import com.alterel.process.callback.ProcessScanCallback;
import com.alterel.func.process.ProcessCleanModel;
import com.alterel.func.process.ProcessModel;
import com.alterel.security.debug.DebugLog;

import java.util.ArrayList;
import java.util.List;

class ProcessScanListener implements ProcessScanCallback {
    final OneTapCleanerActivity activity;

    ProcessScanListener(OneTapCleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCleanFinished(ProcessCleanModel model) {
        // Setting this before the release animation ends is what lets that listener see the amount
        // of freed memory.
        this.activity.cleanModel = model;
    }

    @Override
    public void onScanFinished(List<ProcessModel> processModels) {
        // A null or empty list leaves the previous pendingPackages untouched. A non-empty list
        // replaces it.
        if (processModels != null) {
            if (processModels.size() > 0) {
                this.activity.pendingPackages = new ArrayList<>();
                for (ProcessModel processModel : processModels) {
                    // Only checked entries are kept. For example, three models with two checked
                    // give a list of two package names.
                    if (processModel.isChecked()) {
                        this.activity.pendingPackages.add(processModel.getPkgName());
                    }
                }
            }
        }
        // Uses System.currentTimeMillis, so cleanStartMillis must come from the same wall clock.
        DebugLog.logVerbose("preFinishScan: time=" + (System.currentTimeMillis() - this.activity.cleanStartMillis));
    }
}

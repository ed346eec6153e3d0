/*
 * Receives the result of the power-boost scan that BatteryEventTask starts. It keeps the
 * selectable background processes on the notifier, then shows the low-battery prompt if it is
 * still warranted.
 */
package com.alterel.boost.lowbattery;

import com.alterel.boost.boostengine.process.ProcessCleanTask;
import com.alterel.boost.boostengine.scan.ScanListener;
import com.alterel.func.process.ProcessModel;
import com.alterel.base.SizeFormatter;
import com.alterel.prefs.AppSettings;

import java.util.ArrayList;
import java.util.List;

class LowBatteryScanListener implements ScanListener {
    final BatteryEventTask outer;
    final int threshold;

    LowBatteryScanListener(BatteryEventTask task, int i) {
        this.outer = task;
        this.threshold = i;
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
        // The previous scan's list is emptied first, so a result without items leaves it empty
        // rather than stale.
        if (this.outer.notifier.lowBatteryProcesses != null) {
            this.outer.notifier.lowBatteryProcesses.clear();
        }
        if (!(obj == null || !(obj instanceof ProcessCleanTask))) {
            List<ProcessModel> models = ((ProcessCleanTask) obj).getItems();
            if (models == null || models.isEmpty()) {
            } else {
                this.outer.notifier.lowBatteryProcesses = new ArrayList();
                for (ProcessModel processModel : models) {
                    // Only processes that are checked, not ignored and of type 2 are kept.
                    if (!processModel.ignored && 2 == processModel.type && processModel.isChecked()) {
                        this.outer.notifier.lowBatteryProcesses.add(processModel);
                    }
                }
            }
        }
        // The conditions are checked again because charging or the mode may have changed while the
        // scan ran.
        if (!SizeFormatter.isCharging(this.outer.notifier.context) && !AppSettings.getInstance(this.outer.notifier.context).isLowBatteryModelAsusOpened() && this.outer.notifier.isNotifyDue()) {
            this.outer.notifier.notifyAndCount(this.threshold);
        }
        // Cleared in every case so the next low-battery event can start a new scan.
        this.outer.notifier.scanInProgress = false;
    }
}

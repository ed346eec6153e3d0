/*
 * Handles the result of the scan started by scanProcesses. On completion it records the time and
 * keeps each ProcessCleanTask item that is not whitelisted, has type 2 and can be killed. It
 * stores these as the owner's pendingProcesses and sends mode 7 when their count reaches the
 * configured threshold and isAbnormalDue allows it. The other callbacks are empty.
 */
package com.alterel.boost.lowbattery;

import com.alterel.boost.boostengine.process.ProcessCleanTask;
import com.alterel.boost.boostengine.scan.ScanListener;
import com.alterel.cloudconfig.CloudConfig;
import com.alterel.func.process.ProcessModel;
import com.alterel.prefs.AppSettings;

import java.util.ArrayList;
import java.util.List;

class ProcessScanCallback implements ScanListener {
    final LowBatteryPermanentNotification owner;

    ProcessScanCallback(LowBatteryPermanentNotification owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onStart(int arg0) {
    }

    @Override
    public void onResult(int arg0, Object result) {
    }

    @Override
    public void onProgress(int arg0, Object progress) {
    }

    @Override
    public void onComplete(int arg0, Object arg1) {
        // Recorded before any checks, so null or empty results still update the time.
        owner.lastCallbackTime = System.currentTimeMillis();
        if (arg1 == null) {
            return;
        }
        if (arg1 instanceof ProcessCleanTask) {
            List<ProcessModel> list = ((ProcessCleanTask) arg1)
                    .getItems();
            if (list == null || list.isEmpty()) {
                return;
            }
            // Replaced only when the result has items; if the filter rejects them all, an empty
            // list is left and no alert follows.
            owner.pendingProcesses = new ArrayList<ProcessModel>();
            for (ProcessModel model : list) {
                if (!model.inWhiteList && 2 == model.type && model.canKill()) {
                    owner.pendingProcesses.add(model);
                }
            }
            if (owner.pendingProcesses == null
                    || owner.pendingProcesses.isEmpty()) {
                return;
            }
            // Threshold defaults to 2: with 3 kept processes an alert is sent if due, with 1 none
            // is sent.
            int maxSize = CloudConfig.getIntValue("low_battery",
                    "low_battery_mode_app_count_thr", 2);
            if (owner.pendingProcesses.size() >= maxSize
                    && owner.isAbnormalDue()) {
                owner.sendRemoteMode(7);
                // Storing the show time makes isAbnormalDue block another alert for the configured
                // hours.
                AppSettings.getInstance(owner.context)
                        .setLastAsusPermanentNotifyAbnormalShowTime(
                                System.currentTimeMillis());
            }
        }
    }
}

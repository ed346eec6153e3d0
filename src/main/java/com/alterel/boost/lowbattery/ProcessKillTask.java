/*
 * Kills the background process of each package in the given list, skipping null entries, then
 * switches the permanent low-battery notification to remote mode 4.
 */
package com.alterel.boost.lowbattery;

import com.alterel.func.process.ProcessKiller;
import com.alterel.func.process.ProcessModel;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;

final class ProcessKillTask implements Runnable {
    final ArrayList models;

    ProcessKillTask(ArrayList arrayList) {
        this.models = arrayList;
    }

    @Override
    public void run() {
        for (int i = 0; i < this.models.size(); i++) {
            // Every non-null element must be a ProcessModel; anything else fails the cast.
            ProcessModel processModel = (ProcessModel) this.models.get(i);
            if (processModel != null) {
                ProcessKiller.killBackgroundProcess(processModel.getPkgName());
            }
        }
        LowBatteryPermanentNotification.getInstance(MoSecurityApplication.getInstance()).sendRemoteMode(4);
    }
}

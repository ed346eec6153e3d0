/*
 * onScreenOff posts this task after the configured delay (default 30 minutes). It reads the
 * process list held by ProcessRegistry, logs each package name, and passes the same list to
 * LowBatteryController with code 6. Although it extends TimerTask, it is posted to a Handler as a
 * Runnable rather than scheduled on a Timer.
 */
package com.alterel.boost.lowbattery;

import android.util.Log;

import com.alterel.boost.boostengine.autoclean.ProcessRegistry;
import com.alterel.func.process.ProcessModel;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimerTask;

/**
 * Runs on the background thread. It skips the work if onScreenOn has run, and it posts message 6
 * only for a non-empty process list.
 */
class ScreenOffScanTask extends TimerTask {
    final LowBatteryPermanentNotification owner;

    ScreenOffScanTask(LowBatteryPermanentNotification owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.screenOff) {
            Log.d("rsz", "\n--LowBatteryModePermanentNotification.onScreenOff :------schedule");
            ArrayList<ProcessModel> cleandatas = ProcessRegistry.getInstance().getProcesses();
            if (cleandatas != null && cleandatas.size() > 0) {
                // The loop only logs; the list is passed on unchanged.
                Iterator<ProcessModel> iterator = cleandatas.iterator();
                while (iterator.hasNext()) {
                    ProcessModel next = iterator.next();
                    Log.d("rsz", "\n--LowBatteryModePermanentNotification.onScreenOff :------cleanDatas :" + next.getPkgName());
                }
                // The list object from ProcessRegistry is handed over as is; no copy is made here.
                LowBatteryController.getInstance(MoSecurityApplication.getInstance()).postToBackground(6, cleandatas);
            }
        }
    }
}

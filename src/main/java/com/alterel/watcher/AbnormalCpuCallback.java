/*
 * Checks which apps flagged for high CPU use stay abnormal after a cloud lookup, then hands the
 * remaining apps on. Each app takes its thresholds from the first cloud result with the same
 * package name. A type 1 result supplies the cloud thresholds; any other type uses the local min
 * and max given to the constructor. Apps with no match, or with usage under the low threshold, are
 * removed from the shared list in place. The remaining apps are recorded on the monitor's owner,
 * then passed to the low-battery controller or shown as a dialog and notification. When the batch
 * is final, a CallbackNotifier posted through the monitor calls the finish callback.
 */
package com.alterel.watcher;

import android.util.Log;

import com.alterel.batteryinfoc.BatteryInfocReporter;
import com.alterel.boost.lowbattery.LowBatteryController;
import com.alterel.cleancloud.CleanCloudItem;
import com.alterel.cleancloud.CleanCloudQuery;
import com.alterel.cleancloud.QueryFinishCallback;
import com.alterel.prefs.AppSettings;
import com.alterel.process.abnormaldetection.AbnormalDetectionNotifier;
import com.alterel.process.abnormaldetection.AbnormalNotifier;
import com.alterel.ui.powersaver.PowerSceneDialogActivity;
import com.alterel.ui.powersaver.SceneDialogController;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * 异常进程CpuClean回调
 */
class AbnormalCpuCallback implements CleanCloudQuery {
    
    /**
     * Local fallback thresholds, used only when a cloud result is not type 1.
     */
    final int minThreshold;
    final int maxThreshold;
    /**
     * The same list object the caller passed in, so the removals in onQueryResult change the
     * caller's list too.
     */
    final ArrayList apps;
    final QueryFinishCallback callback;
    final CpuMonitorHandler monitor;
    
    AbnormalCpuCallback(CpuMonitorHandler monitor, ArrayList apps, int minThreshold, int maxThreshold, QueryFinishCallback callback) {
        this.monitor = monitor;
        this.apps = apps;
        this.minThreshold = minThreshold;
        this.maxThreshold = maxThreshold;
        this.callback = callback;
    }

    @Override
    public boolean isCanceled() {
        return false;
    }
    
    @Override
    public void onQueryResult(int version, Collection<CleanCloudItem> results, boolean finished) {
        ArrayList cResults = new ArrayList(results);
        
        // Walks backwards so remove(i) does not shift the indices still to be visited.
        for (int i = this.apps.size() - 1; i >= 0; --i) {
            boolean toRemove = true;
            
            AbnormalCpuApp app = (AbnormalCpuApp)this.apps.get(i);
            
            for (Iterator iter = cResults.iterator(); iter.hasNext();) {
                CleanCloudItem item = (CleanCloudItem)iter.next();
                
                if (app.packageName.equals(item.query.getPkgName())) {
                    // Cloud thresholds are compared with strict greater-than. Example with cloud
                    // 50/80: usage 80 is kept as low only, and usage 50 is removed. The local
                    // branch uses >=, so with min 50 and max 80, usage 80 is marked over high and
                    // usage 50 is kept as low.
                    if (item.result.type == 1) {
                        app.lowThreshold = item.result.lowThreshold;
                        app.highThreshold = item.result.highThreshold;
                        app.cloudThreshold = true;
                        if (app.cpuUsage > item.result.highThreshold) {
                            app.overHighThreshold = true;
                            toRemove = false;
                            break;
                        }
                        else if (app.cpuUsage > item.result.lowThreshold) {
                            app.overHighThreshold = false;
                            toRemove = false;
                            break;
                        }
                    }
                    else {
                        app.lowThreshold = minThreshold;
                        app.highThreshold = maxThreshold;
                        app.cloudThreshold = false;
                        if (app.cpuUsage >= maxThreshold) {
                            app.overHighThreshold = true;
                            toRemove = false;
                            break;
                        }
                        else if (app.cpuUsage >= minThreshold) {
                            app.overHighThreshold = false;
                            toRemove = false;
                            break;
                        }
                    }
                    // only the first matching result is considered
                    break;
                }
            }

            // True when no result had this package, or when the first matching result left usage
            // under both thresholds.
            if (toRemove) {
                this.apps.remove(i);
            }
        }
        
        // Only apps that survived the filter reach the owner here.
        for (Iterator iter = this.apps.iterator(); iter.hasNext();) {
            AbnormalCpuApp app = (AbnormalCpuApp)iter.next();
            monitor.owner.recordAbnormalApp(app);
        }
        // Exactly one of two dispatch paths runs. With detection enabled, the frequent-start
        // notification is cancelled before the apps go to the background handler with code 3.
        if (LowBatteryController.isCpuAbnormalDetectEnabled()) {
            AbnormalDetectionNotifier.cancelFreqStartNotification();
            LowBatteryController.getInstance(MoSecurityApplication.getInstance())
                    .postToBackground(3, apps);
        } else {
            ArrayList<String> longRunningPackages = AbnormalCpuTracker.getInstance().getLongRunningPackages();
            SceneDialogController dialogController = new SceneDialogController(2); 
            // The scene dialog needs both the controller's permission for the current unlock state
            // and a non-empty long-running package list. The report and the CPU notification below
            // run whether or not the dialog shows.
            if (dialogController.canShowDialog(
                    AppSettings.getInstance(
                            MoSecurityApplication.getInstance()).isScreenUnlock())
                    && longRunningPackages != null
                    && !longRunningPackages.isEmpty()) {
                Log.e("long_cpu", "start show cpu abnormal scene dialog");
                PowerSceneDialogActivity.start(MoSecurityApplication.getInstance(), 
                        1,
                        longRunningPackages);
                
            }
            BatteryInfocReporter.getInstance().report((byte)0x01);
            AbnormalNotifier.getInstance().showCpuNotification(monitor.owner.context, this.apps, monitor.owner.lastCpuRate, monitor.owner.foregroundPackage);           
        }
        // onQueryFinished runs later through the monitor rather than inside this result call, and
        // only the batch flagged finished triggers it.
        if (finished) {
            this.monitor.post(new CallbackNotifier(this));
        }
    }
}

/*
 * Runs one low-battery event for LowBatteryController, chosen by the type code, and hands matching
 * data to the controller's batteryMonitor for display. Type 3 shows a CPU notice at most once per
 * cloud interval. Type 5 narrows a set of frequently started apps to the ones that may be killed.
 * Type 6 shows a list of process models, and types 5 and 6 also save a record through
 * LowBatteryManager. Any other type does nothing, and a null or empty payload shows nothing.
 */
package com.alterel.boost.lowbattery;

import android.app.ActivityManager;

import com.alterel.activitymanagerhelper.ProcessInfoHelper;
import com.alterel.activitymanagerhelper.RunningAppProcessInfo;
import com.alterel.autostarts.core.FreqStartApp;
import com.alterel.cloudconfig.CloudConfig;
import com.alterel.func.process.ProcessKiller;
import com.alterel.func.process.ProcessModel;
import com.alterel.prefs.AppSettings;
import com.alterel.process.abnormaldetection.NotifyData;
import com.alterel.util.ForegroundAppUtil;
import com.cmcm.rtstub.RtStub;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ReportTask implements Runnable {
    final LowBatteryController holder;
    final Object data;
    final int type;

    ReportTask(LowBatteryController controller, int i, Object obj) {
        this.holder = controller;
        this.type = i;
        this.data = obj;
    }

    @Override
    public void run() {
        StringBuilder sb;
        ArrayList models;
        switch (this.type) {
            case 3:
                // The interval is cpu_interval hours, default 6, which is 21,600,000 ms since the
                // last CPU notice.
                if (System.currentTimeMillis() - AppSettings.getInstance(MoSecurityApplication.getInstance()).getLastAsusLowBatteryCpuTime() >= ((long) (CloudConfig.getIntValue("low_battery",
                        "cpu_interval", 6) * 3600 * 1000))) {
                    ArrayList processList = (ArrayList) this.data;
                    // The last CPU time is stored only when something is shown, so an empty list
                    // does not restart the interval.
                    if (processList != null && !processList.isEmpty()) {
                        this.holder.batteryMonitor.putExtra(3, this.data);
                        this.holder.batteryMonitor.setModeAndShow(3);
                        AppSettings.getInstance(MoSecurityApplication.getInstance()).setLastAsusLowBatteryCpuTime(System.currentTimeMillis());
                        return;
                    }
                    return;
                }
                return;
            case 5:
                sb = new StringBuilder();
                NotifyData notifyData = (NotifyData) this.data;
                if (notifyData != null && notifyData.apps != null && !notifyData.apps.isEmpty()) {
                    // Only apps that are neither important nor protected per ProcessKiller
                    // are offered. The app that raised the notice is always excluded.
                    ArrayList killableApps = new ArrayList();
                    // Running processes and services are read once up front and matched against
                    // every app below.
                    ProcessInfoHelper helper = new ProcessInfoHelper();
                    helper.attach(RtStub.getInstance());
                    List<RunningAppProcessInfo> processes = helper.getRunningAppProcesses(this.holder.context);
                    List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) this.holder
                            .context.getSystemService("activity")).getRunningServices(Integer.MAX_VALUE);
                    Iterator it = notifyData.apps.iterator();
                    while (true) {
                        // Reset at the start of each app so that one important app does not cause
                        // the next one to be skipped.
                        boolean important = false;
                        if (!it.hasNext()) {
                            break;
                        }
                        FreqStartApp freqStartApp = (FreqStartApp) it.next();
                        if (!ForegroundAppUtil.isEmpty(freqStartApp.pkgName) && !freqStartApp.pkgName.equals(notifyData.mainPackage)) {
                            for (RunningAppProcessInfo runningAppProcessInfo : processes) {
                                // A process matches only when its first package is this app.
                                if (runningAppProcessInfo.pkgList != null && freqStartApp.pkgName.equals(runningAppProcessInfo.pkgList[0])) {
                                    ProcessModel processModel = new ProcessModel();
                                    processModel.setImportance(runningAppProcessInfo.importance);
                                    Iterator<ActivityManager.RunningServiceInfo> it2 = runningServices.iterator();
                                    while (true) {
                                        if (!it2.hasNext()) {
                                            break;
                                        }
                                        ActivityManager.RunningServiceInfo next = it2.next();
                                        // A running foreground service of the package marks the
                                        // model, which feeds into isImportant.
                                        if (freqStartApp.pkgName.equals(next.service.getPackageName()) && next.foreground) {
                                            processModel.setForegroundService(true);
                                        }
                                    }
                                    if (processModel.isImportant()) {
                                        important = true;
                                    }
                                }
                            }
                            if (!important && !ProcessKiller.isProtectedProcess(freqStartApp.pkgName)) {
                                killableApps.add(freqStartApp);
                                // Names are joined with a trailing comma; for example, apps a and
                                // b give "a,b,".
                                sb.append(freqStartApp.pkgName).append(",");
                            }
                        }
                    }
                    if (killableApps.size() > 0) {
                        // The count recorded is the number of apps in the notice, not how many
                        // passed the filter.
                        LowBatteryManager.getInstance().saveRecord(sb.toString(), notifyData.apps.size(), 5, System.currentTimeMillis());
                        // The monitor receives the filtered FreqStartApp list, not the original
                        // notice.
                        this.holder.batteryMonitor.putExtra(5, killableApps);
                        this.holder.batteryMonitor.setModeAndShow(5);
                        return;
                    }
                    return;
                }
                return;
            case 6:
                sb = new StringBuilder();
                // The payload is treated as a list of ProcessModel, and each element is cast.
                models = (ArrayList) this.data;
                if (models != null && !models.isEmpty()) {
                    Iterator it3 = models.iterator();
                    while (it3.hasNext()) {
                        ProcessModel model = (ProcessModel) it3.next();
                        sb.append(model.getPkgName()).append(",");
                    }
                    // The record holds the comma-joined package names and the list size, and it is
                    // saved before the monitor is shown.
                    LowBatteryManager.getInstance().saveRecord(sb.toString(), models.size(), 6, System.currentTimeMillis());
                    this.holder.batteryMonitor.putExtra(6, this.data);
                    this.holder.batteryMonitor.setModeAndShow(6);
                    return;
                }
                return;
            default:
                return;
        }
    }
}

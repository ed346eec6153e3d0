/*
 * Receives the app-launch and foreground-change callbacks from the launch watcher that
 * PermanentService registers it with. Each launch is passed, in order, to the process launch
 * tracker, the process UI updater, the notification helper and the open recorder. Foreground
 * changes update the service's foregroundPackage field, and task changes are ignored.
 */
package com.alterel.service;

import android.os.IBinder;
import android.text.TextUtils;

import com.alterel.func.process.ProcessLaunchTracker;
import com.alterel.notification.NotificationHelper;
import com.alterel.ui.process.ProcessUiUpdater;
import com.alterel.watcher.AppOpenRecorder;
import com.alterel.watcher.IAppLaunchNotify;
import com.alterel.watcher.RunningTaskModel;

class AppLaunchListener implements IAppLaunchNotify {

    final PermanentService service;

    AppLaunchListener(PermanentService service) {
        this.service = service;
    }

    @Override
    public IBinder asBinder() {
        // It has no binder because it is called in-process and never passed across IPC.
        return null;
    }

    @Override
    public void onAppLaunched(String packageName, long timestamp,
            String activityName_notused) {
        // The timestamp goes only to the open recorder, and the activity name is not used by any
        // of the four calls.
        ProcessLaunchTracker.getInstance().onAppLaunched(packageName);
        ProcessUiUpdater.getInstance().onAppLaunched(packageName);
        NotificationHelper.getInstance().sendSingleData(packageName);
        AppOpenRecorder.getInstance().recordOpen(timestamp, packageName);
    }

    @Override
    public void onForegroundChanged(String topPackage, int pid, String activity)
    {
        // Returns early when either value is null or empty, so a blank report never overwrites the
        // last stored value.
        if (TextUtils.isEmpty(activity) || TextUtils.isEmpty(topPackage))
        {
            return;
        }

        // Stores the activity argument into foregroundPackage, and writes only when the value
        // differs.
        if(!activity.equals(service.foregroundPackage))
        {
            service.foregroundPackage = activity;
        }
    }

    @Override
    public void onTaskChanged(RunningTaskModel oldTask, RunningTaskModel newTask) {
    }
}

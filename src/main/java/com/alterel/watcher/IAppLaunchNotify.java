package com.alterel.watcher;

import android.os.IInterface;

/**
 * Told by the app launch watcher when an app is launched, when the foreground app changes and when
 * the top task changes.
 */
public interface IAppLaunchNotify extends IInterface {

    void onAppLaunched(String packageName, long timestamp, String activityName);

    void onForegroundChanged(String topPackage, int pid, String activityName);

    void onTaskChanged(RunningTaskModel oldTask, RunningTaskModel newTask);
}

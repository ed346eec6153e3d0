/*
 * Holds a Parcelable snapshot of a running task, identified by package name and class name.
 * fromRunningTaskInfo builds it from an ActivityManager task, and CREATOR rebuilds it from a
 * parcel.
 */
package com.alterel.watcher;

import android.app.ActivityManager;
import android.os.Parcel;
import android.os.Parcelable;

public class RunningTaskModel implements Parcelable {
    public int numRunning;
    public int numActivities;
    public String className;
    public String packageName;
    public long lastUpdated;

    public RunningTaskModel() {
        this.numRunning = 0;
        this.numActivities = 0;
        this.className = "";
        this.packageName = "";
        this.lastUpdated = 0;
    }

    @Override
    public String toString() {
        return this.packageName + "/" + this.className;
    }

    @Override
    public boolean equals(Object obj) {
        // Two models are equal when package and class both match; counts and timestamp are
        // ignored.
        if(obj instanceof RunningTaskModel) {
            RunningTaskModel model = (RunningTaskModel)obj;
            return model.packageName.equals(this.packageName) && model.className.equals(this.className);
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as packageName, className, numActivities, numRunning, lastUpdated; whatever
        // reads the parcel must use this same order.
        dest.writeString(packageName);
        dest.writeString(className);
        dest.writeInt(numActivities);
        dest.writeInt(numRunning);
        dest.writeLong(lastUpdated);
    }

    public static final Creator<RunningTaskModel> CREATOR = new RunningTaskModelCreator();

    public static RunningTaskModel fromRunningTaskInfo(ActivityManager.RunningTaskInfo info) {
        RunningTaskModel model = new RunningTaskModel();
        // The package comes from the task's base activity but the class from its top activity, so
        // the pair can span two packages. className stays empty when there is no top activity.
        model.packageName = info.baseActivity.getPackageName();
        model.numActivities = info.numActivities;
        model.numRunning = info.numRunning;
        // Stamped with the time of conversion, not a time reported by the task.
        model.lastUpdated = System.currentTimeMillis();

        if(info.topActivity != null) {
            model.className = info.topActivity.getClassName();
        }
        return model;
    }
}

/*
 * Parcelable creator that rebuilds RunningTaskModel objects from a Parcel; createFromParcel and
 * newArray delegate to the typed helpers below.
 */
package com.alterel.watcher;

import android.os.Parcel;

final class RunningTaskModelCreator implements android.os.Parcelable.Creator {

    RunningTaskModelCreator() {
    }

    public Object createFromParcel(Parcel parcel) {
        return readTaskModel(parcel);
    }

    public Object[] newArray(int size) {
        return newTaskModelArray(size);
    }

    /**
     * Reads packageName, className, numActivities, numRunning and lastUpdated in that order. The
     * writer must use the same sequence, or later fields are misread.
     */
    public RunningTaskModel readTaskModel(Parcel parcel) {
        RunningTaskModel taskModel = new RunningTaskModel();
        taskModel.packageName = parcel.readString();
        taskModel.className = parcel.readString();
        taskModel.numActivities = parcel.readInt();
        taskModel.numRunning = parcel.readInt();
        taskModel.lastUpdated = parcel.readLong();
        return taskModel;
    }

    public RunningTaskModel[] newTaskModelArray(int size) {
        return new RunningTaskModel[size];
    }

}

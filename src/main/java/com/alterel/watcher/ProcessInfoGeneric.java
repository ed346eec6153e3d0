package com.alterel.watcher;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the process memory watcher knows of one package: its processes with their priorities and
 * memory (KB), the history of its samples, and its launch and restart record. Only pid, package
 * name, counters and timestamps cross a parcel, in the order ProcessInfoGenericCreator reads.
 */
public class ProcessInfoGeneric implements Parcelable {

    public static final Parcelable.Creator CREATOR = new ProcessInfoGenericCreator();

    /** Number of samples kept in priorityHistory and pssHistory. */
    static final int HISTORY_SIZE = 10;

    public int pid;
    public String packageName;
    public int[] counters = new int[4];
    public long[] timestamps = new long[4];

    public int memoryLevel;
    public long launchTime;
    public int launchCount;
    public int restartCount;

    public int sampleCount;
    public boolean hasService;
    public boolean abnormalReported;
    public boolean keepAlive;
    public int priority;
    public int startedServiceCount;
    public int[] pids;
    public int[] pidPriorities;
    public long[] pidPss;
    public int[] priorityHistory = new int[HISTORY_SIZE];
    public long[] pssHistory = new long[HISTORY_SIZE];
    public long totalPss;
    public long killablePss;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pid);
        dest.writeString(packageName);
        for (int counter : counters) {
            dest.writeInt(counter);
        }
        for (long timestamp : timestamps) {
            dest.writeLong(timestamp);
        }
    }
}

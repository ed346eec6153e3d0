package com.alterel.watcher;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app caught using too much CPU: its process, usage in percent over the measured span, the
 * thresholds it was held against and how the cloud judged it. packageName and pkgName name the same
 * package. Crosses processes as a Parcelable; AbnormalCpuAppCreator reads what writeToParcel writes.
 */
public class AbnormalCpuApp implements Parcelable {
    public String packageName;
    public String pkgName;
    public String processName;
    public int pid;
    public int uid;
    public int cpuUsage;
    public long startTime;
    public long endTime;
    public int abnormalCount;
    public long duration;
    public boolean isSystemApp;
    public int appType;
    public boolean isForeground;
    public int versionCode;
    public int version;
    public int cloudResult;
    public boolean isIgnored;
    public boolean isStandby;
    public int envId;
    public int currentValue;
    public int baselineValue;
    public int priority;
    public int lowThreshold;
    public int highThreshold;
    public boolean cloudThreshold;
    public boolean overHighThreshold;

    public static final Parcelable.Creator CREATOR = new AbnormalCpuAppCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans travel as ints, 1 for true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName != null ? packageName : pkgName);
        dest.writeString(processName);
        dest.writeInt(pid);
        dest.writeInt(uid);
        dest.writeInt(cpuUsage);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(abnormalCount);
        dest.writeLong(duration);
        dest.writeInt(isSystemApp ? 1 : 0);
        dest.writeInt(appType);
        dest.writeInt(isForeground ? 1 : 0);
        dest.writeInt(versionCode);
        dest.writeInt(cloudResult);
        dest.writeInt(isIgnored ? 1 : 0);
        dest.writeInt(version);
        dest.writeInt(isStandby ? 1 : 0);
        dest.writeInt(envId);
        dest.writeInt(currentValue);
        dest.writeInt(baselineValue);
        dest.writeInt(priority);
        dest.writeInt(lowThreshold);
        dest.writeInt(highThreshold);
        dest.writeInt(cloudThreshold ? 1 : 0);
        dest.writeInt(overHighThreshold ? 1 : 0);
    }
}

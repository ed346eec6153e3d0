/*
 * Rebuilds AbnormalCpuApp objects from a Parcel for Android's Parcelable machinery.
 * createFromParcel and newArray only delegate to the typed methods readAbnormalCpuApp and
 * newAbnormalCpuAppArray, which do the field-by-field read and the array allocation.
 */
package com.alterel.watcher;

import android.os.Parcel;
import android.os.Parcelable;

final class AbnormalCpuAppCreator implements Parcelable.Creator
{
    /*
     * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
     */
    @Override
    public Object createFromParcel(Parcel source)
    {
        return readAbnormalCpuApp(source);
    }

    /*
     * @see android.os.Parcelable.Creator#newArray(int)
     */
    @Override
    public Object[] newArray(int size)
    {
        return newAbnormalCpuAppArray(size);
    }

    /**
     * A Parcel carries values by position, with no field names, so these reads must follow exactly
     * the order and types the object was written with. Moving, adding or dropping one read shifts
     * every field after it.
     */
    public AbnormalCpuApp readAbnormalCpuApp(Parcel source)
    {
        AbnormalCpuApp result = new AbnormalCpuApp();
        result.packageName = source.readString();
        // pkgName is not in the parcel; it gets the same string as packageName.
        result.pkgName = result.packageName;
        result.processName = source.readString();
        result.pid = source.readInt();
        result.uid = source.readInt();
        result.cpuUsage = source.readInt();
        result.startTime = source.readLong();
        result.endTime = source.readLong();
        result.abnormalCount = source.readInt();
        result.duration = source.readLong();
        // Booleans travel as ints, and only the value 1 counts as true, so 0, 2 or -1 all give
        // false.
        result.isSystemApp = source.readInt() == 1;
        result.appType = source.readInt();
        result.isForeground = source.readInt() == 1;
        result.versionCode = source.readInt();
        result.cloudResult = source.readInt();
        result.isIgnored = source.readInt() == 1;
        result.version = source.readInt();
        result.isStandby = source.readInt() == 1;
        result.envId = source.readInt();
        result.currentValue = source.readInt();
        result.baselineValue = source.readInt();
        result.priority = source.readInt();
        result.lowThreshold = source.readInt();
        result.highThreshold = source.readInt();
        result.cloudThreshold = source.readInt() == 1;
        result.overHighThreshold = source.readInt() == 1;
        return result;
    }

    public AbnormalCpuApp[] newAbnormalCpuAppArray(int size)
    {
        return new AbnormalCpuApp[size];
    }

}

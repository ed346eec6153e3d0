/*
 * Parcelable creator that rebuilds ProcessInfoAbnormalPss objects from a Parcel; createFromParcel
 * and newArray delegate to the typed helpers below.
 */
package com.alterel.watcher;

import android.os.Parcel;

final class AbnormalPssCreator implements android.os.Parcelable.Creator {

    AbnormalPssCreator() {
    }

    public Object createFromParcel(Parcel parcel) {
        return readPss(parcel);
    }

    public Object[] newArray(int size) {
        return newPssArray(size);
    }

    /**
     * Fields are read in a fixed order: time, pss and pssLimit as longs, the process name, three
     * more longs, pid, uid and oomAdj as ints, then two single bytes. The writer must use the same
     * sequence, or every later field is misread.
     */
    public ProcessInfoAbnormalPss readPss(Parcel parcel) {
        ProcessInfoAbnormalPss abnormalPss = new ProcessInfoAbnormalPss();
        abnormalPss.time = parcel.readLong();
        abnormalPss.pss = parcel.readLong();
        abnormalPss.pssLimit = parcel.readLong();
        abnormalPss.processName = parcel.readString();
        abnormalPss.totalPss = parcel.readLong();
        abnormalPss.dalvikPss = parcel.readLong();
        abnormalPss.nativePss = parcel.readLong();
        abnormalPss.pid = parcel.readInt();
        abnormalPss.uid = parcel.readInt();
        abnormalPss.oomAdj = parcel.readInt();
        abnormalPss.isSystem = parcel.readByte();
        abnormalPss.isForeground = parcel.readByte();
        return abnormalPss;
    }

    public ProcessInfoAbnormalPss[] newPssArray(int size) {
        return new ProcessInfoAbnormalPss[size];
    }

}

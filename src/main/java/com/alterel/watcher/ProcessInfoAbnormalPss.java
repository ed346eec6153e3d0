package com.alterel.watcher;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A process found using more memory (PSS, in KB) than its limit, at a given time. Written in the
 * order that AbnormalPssCreator reads.
 */
public class ProcessInfoAbnormalPss implements Parcelable {

    public static final Parcelable.Creator CREATOR = new AbnormalPssCreator();

    public long time;
    public long pss;
    public long pssLimit;
    public String processName;
    public long totalPss;
    public long dalvikPss;
    public long nativePss;
    public int pid;
    public int uid;
    public int oomAdj;
    public byte isSystem;
    public byte isForeground;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(time);
        dest.writeLong(pss);
        dest.writeLong(pssLimit);
        dest.writeString(processName);
        dest.writeLong(totalPss);
        dest.writeLong(dalvikPss);
        dest.writeLong(nativePss);
        dest.writeInt(pid);
        dest.writeInt(uid);
        dest.writeInt(oomAdj);
        dest.writeByte(isSystem);
        dest.writeByte(isForeground);
    }
}

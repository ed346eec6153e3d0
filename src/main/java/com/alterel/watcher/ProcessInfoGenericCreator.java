/*
 * Parcelable creator that rebuilds ProcessInfoGeneric objects from a Parcel; createFromParcel and
 * newArray delegate to the typed helpers below.
 */
package com.alterel.watcher;

import android.os.Parcel;

final class ProcessInfoGenericCreator implements android.os.Parcelable.Creator {

    ProcessInfoGenericCreator() {
    }

    public Object createFromParcel(Parcel parcel) {
        return readGeneric(parcel);
    }

    public Object[] newArray(int size) {
        return newGenericArray(size);
    }

    /**
     * Reads the pid and package name, then one int per element of counters and one long per
     * element of timestamps. The array lengths come from a freshly built object, so the writer
     * must write exactly that many values in the same order.
     */
    public ProcessInfoGeneric readGeneric(Parcel parcel) {
        ProcessInfoGeneric pm = new ProcessInfoGeneric();
        pm.pid = parcel.readInt();
        pm.packageName = parcel.readString();
        int j = 0;
        for (j = 0; j < pm.counters.length; ++j)
            pm.counters[j] = parcel.readInt();

        for (j = 0; j < pm.timestamps.length; ++j)
            pm.timestamps[j] = parcel.readLong();

        return pm;
    }

    public ProcessInfoGeneric[] newGenericArray(int size) {
        return new ProcessInfoGeneric[size];
    }

}

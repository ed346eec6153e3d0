package com.alterel.synipc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A change of the phone's memory, sent to the memory manager, also across processes. Type 12
 * carries the available memory, in bytes, after processes were cleaned; type 1 says cached
 * process results can no longer be used.
 */
public class MemoryChangeParam implements Parcelable {
    private final int type;
    private final long value;

    public static final Parcelable.Creator<MemoryChangeParam> CREATOR = new Parcelable.Creator<MemoryChangeParam>() {
        @Override
        public MemoryChangeParam createFromParcel(Parcel source) {
            return new MemoryChangeParam(source.readInt(), source.readLong());
        }

        @Override
        public MemoryChangeParam[] newArray(int size) {
            return new MemoryChangeParam[size];
        }
    };

    public MemoryChangeParam(int type, long value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public long getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeLong(value);
    }
}

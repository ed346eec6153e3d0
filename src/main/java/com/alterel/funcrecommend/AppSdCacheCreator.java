package com.alterel.funcrecommend;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an AppSdCache back from the parcel it was written to.
 */
final class AppSdCacheCreator implements Parcelable.Creator<AppSdCache> {

    @Override
    public AppSdCache createFromParcel(Parcel source) {
        return new AppSdCache(source);
    }

    @Override
    public AppSdCache[] newArray(int size) {
        return new AppSdCache[size];
    }
}

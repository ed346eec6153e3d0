/*
 * Rebuilds PowerLowAppInfo objects from a Parcel for Android's Parcelable machinery. Both
 * interface methods delegate to the public helpers, and readAppInfo reads packageName and then
 * appName, so whatever wrote the parcel must write those two strings in that same order.
 */
package com.alterel.boost.process.util;

import android.os.Parcel;
import android.os.Parcelable;

final class PowerLowAppInfoCreator implements Parcelable.Creator<PowerLowAppInfo> {
    @Override // android.os.Parcelable.Creator
    public final PowerLowAppInfo createFromParcel(Parcel source) {
        return readAppInfo(source);
    }

    @Override // android.os.Parcelable.Creator
    public final PowerLowAppInfo[] newArray(int size) {
        return createAppInfoArray(size);
    }

    public final PowerLowAppInfo readAppInfo(Parcel source) {
        PowerLowAppInfo info = new PowerLowAppInfo();
        info.packageName = source.readString();
        info.appName = source.readString();
        return info;
    }

    /**
     * Every slot of the new array starts as null.
     */
    public final PowerLowAppInfo[] createAppInfoArray(int size) {
        return new PowerLowAppInfo[size];
    }
}

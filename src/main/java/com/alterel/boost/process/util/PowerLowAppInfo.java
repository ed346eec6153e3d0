package com.alterel.boost.process.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app that drains the battery, as handed to the low-battery screen: its package, its name,
 * its uid and a line on how much power it uses. Only package and name cross a Parcel.
 */
public class PowerLowAppInfo implements Parcelable {
    public static final Parcelable.Creator<PowerLowAppInfo> CREATOR = new PowerLowAppInfoCreator();

    public String packageName;
    public String appName;
    public int uid;
    public String powerInfo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(appName);
    }
}

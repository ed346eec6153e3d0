package com.alterel.notification.normal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How one notification is shown and which policy gates it passes. The policy part (id through
 * ignoreScreenLock) crosses the IPC boundary: writeToParcel writes it in the order that
 * NotificationSettingCreator reads. The display part stays in the posting process.
 */
public class NotificationSetting implements Parcelable {

    public static final Parcelable.Creator CREATOR = new NotificationSettingCreator();

    public int id;
    /** The policy accepts only layout 1, the normal layout. */
    public int layout = 1;
    public int priority;
    public int policy;
    public int subType;
    public int category;
    public int style;
    public long time;

    public boolean enabled = true;
    public boolean showFirst;
    public boolean showDaily;
    public boolean showAlways;
    public boolean avoidDefault;
    public boolean silent;
    public boolean sticky;
    public boolean ignoreScreenLock;

    public int styleType;
    /** How a tap starts content.intent: 1 an activity (every sender's case), 2 a service. */
    public int intentType = 1;
    public boolean highPriority;
    public boolean showOnLockScreen;
    public boolean headsUp;
    public String headsUpConfig;
    public boolean autoCancel;
    public boolean showTime;
    public boolean showTicker;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(layout);
        dest.writeInt(priority);
        dest.writeInt(policy);
        dest.writeInt(subType);
        dest.writeInt(category);
        dest.writeInt(style);
        dest.writeLong(time);
        dest.writeBooleanArray(new boolean[] { enabled, showFirst, showDaily, showAlways,
                avoidDefault, silent, sticky, ignoreScreenLock });
    }
}

package com.alterel.notification.normal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads fields in a fixed order: seven ints, one long, then a boolean array. The writer must use
 * exactly this order.
 */
final class NotificationSettingCreator implements Parcelable.Creator {
    /**
     * Create a new instance of the Parcelable class, instantiating it
     * from the given Parcel whose data had previously been written by
     * {@link Parcelable#writeToParcel Parcelable.writeToParcel()}.
     *
     * @param source The Parcel to read the object's data from.
     * @return Returns a new instance of the Parcelable class.
     */
    @Override
    public Object createFromParcel(Parcel source) {
        return readSetting(source);
    }

    public NotificationSetting readSetting(Parcel in) {
        NotificationSetting notificationSetting = new NotificationSetting();
        notificationSetting.id = in.readInt();
        notificationSetting.layout = in.readInt();
        notificationSetting.priority = in.readInt();
        notificationSetting.policy = in.readInt();
        notificationSetting.subType = in.readInt();
        notificationSetting.category = in.readInt();
        notificationSetting.style = in.readInt();
        notificationSetting.time = in.readLong();
        boolean[] retBoolean = in.createBooleanArray();
        // Flags are applied only when the array has exactly 8 entries. Otherwise every flag keeps
        // its NotificationSetting default. Index order: enabled, showFirst, showDaily, showAlways,
        // avoidDefault, silent, sticky, ignoreScreenLock.
        if (retBoolean != null && retBoolean.length == 8) {
            notificationSetting.enabled = retBoolean[0];
            notificationSetting.showFirst = retBoolean[1];
            notificationSetting.showDaily = retBoolean[2];
            notificationSetting.showAlways = retBoolean[3];
            notificationSetting.avoidDefault = retBoolean[4];
            notificationSetting.silent = retBoolean[5];
            notificationSetting.sticky = retBoolean[6];
            notificationSetting.ignoreScreenLock = retBoolean[7];
        }
        return notificationSetting;
    }

    /**
     * Create a new array of the Parcelable class.
     *
     * @param size Size of the array.
     * @return Returns an array of the Parcelable class, with every entry
     * initialized to null.
     */
    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public NotificationSetting[] createArray(int size) {
        // Every entry starts as null.
        return new NotificationSetting[size];
    }
}

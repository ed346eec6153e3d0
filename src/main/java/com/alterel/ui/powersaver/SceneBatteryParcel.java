package com.alterel.ui.powersaver;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The charging figures a battery scene hands to PowerSceneDialogActivity: how many minutes the
 * phone has been charging and how many percent it gained in that time.
 */
public class SceneBatteryParcel implements Parcelable {
	public static final Parcelable.Creator CREATOR = new SceneBatteryParcelCreator();

	public int chargeTime;
	public int chargeBattery;

	@Override
	public int describeContents() {
		return 0;
	}

	/** Same order as SceneBatteryParcelCreator reads: chargeTime, then chargeBattery. */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(chargeTime);
		dest.writeInt(chargeBattery);
	}
}

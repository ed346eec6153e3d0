package com.android.internal.os;

import android.os.BatteryStats;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

/**
 * Stand-in for the platform's internal com.android.internal.os.BatteryStatsImpl, which
 * android-all (API 35) no longer has. It cannot read the platform's private parcel layout, so a
 * snapshot made from a parcel holds no uid and reports every time as 0.
 */
public class BatteryStatsImpl {

	public static final Parcelable.Creator<BatteryStatsImpl> CREATOR = new Parcelable.Creator<BatteryStatsImpl>() {
		@Override
		public BatteryStatsImpl createFromParcel(Parcel in) {
			return new BatteryStatsImpl();
		}

		@Override
		public BatteryStatsImpl[] newArray(int size) {
			return new BatteryStatsImpl[size];
		}
	};

	private final SparseArray<BatteryStats.Uid> uidStats = new SparseArray<BatteryStats.Uid>();

	public SparseArray<? extends BatteryStats.Uid> getUidStats() {
		return uidStats;
	}

	public long getBatteryRealtime(long curTime) {
		return 0;
	}

	public long getBluetoothOnTime(long batteryRealtime, int which) {
		return 0;
	}

	public long getPhoneOnTime(long batteryRealtime, int which) {
		return 0;
	}

	public long getPhoneSignalScanningTime(long batteryRealtime, int which) {
		return 0;
	}

	public long getPhoneSignalStrengthTime(int strengthBin, long batteryRealtime, int which) {
		return 0;
	}
}

package com.alterel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How an app has been used: when it was last opened, how often and for how long in all. Passed
 * between processes through the sync IPC service.
 */
public class AppInfo implements Parcelable {
	private final String packageName;
	private final long lastOpenTime;
	private final int totalOpenCount;
	private final long totalOpenTime;

	public static final Parcelable.Creator<AppInfo> CREATOR = new Parcelable.Creator<AppInfo>() {
		@Override
		public AppInfo createFromParcel(Parcel source) {
			return new AppInfo(source.readString(), source.readLong(), source.readInt(), source.readLong());
		}

		@Override
		public AppInfo[] newArray(int size) {
			return new AppInfo[size];
		}
	};

	public AppInfo(String packageName, long lastOpenTime, int totalOpenCount, long totalOpenTime) {
		this.packageName = packageName;
		this.lastOpenTime = lastOpenTime;
		this.totalOpenCount = totalOpenCount;
		this.totalOpenTime = totalOpenTime;
	}

	public String getPackageName() {
		return packageName;
	}

	public long getLastOpenTime() {
		return lastOpenTime;
	}

	public int getTotalOpenCount() {
		return totalOpenCount;
	}

	public long getTotalOpenTime() {
		return totalOpenTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(packageName);
		dest.writeLong(lastOpenTime);
		dest.writeInt(totalOpenCount);
		dest.writeLong(totalOpenTime);
	}
}

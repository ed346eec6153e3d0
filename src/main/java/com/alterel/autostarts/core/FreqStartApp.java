package com.alterel.autostarts.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * An app that keeps starting itself: how often it started between firstTime and lastTime, and the
 * environment (envId) it was caught in. Two entries are equal when their package names are; the
 * natural order puts the most starts first.
 */
public class FreqStartApp implements Parcelable, Comparable<FreqStartApp> {
	public String pkgName;
	public int envId;
	public long firstTime;
	public long lastTime;
	public int totalCount;

	public static final Parcelable.Creator<FreqStartApp> CREATOR = new Parcelable.Creator<FreqStartApp>() {
		@Override
		public FreqStartApp createFromParcel(Parcel source) {
			FreqStartApp app = new FreqStartApp();
			app.pkgName = source.readString();
			app.envId = source.readInt();
			app.firstTime = source.readLong();
			app.lastTime = source.readLong();
			app.totalCount = source.readInt();
			return app;
		}

		@Override
		public FreqStartApp[] newArray(int size) {
			return new FreqStartApp[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(pkgName);
		dest.writeInt(envId);
		dest.writeLong(firstTime);
		dest.writeLong(lastTime);
		dest.writeInt(totalCount);
	}

	/**
	 * More starts first; equal counts put the latest start first.
	 */
	@Override
	public int compareTo(FreqStartApp another) {
		if (totalCount != another.totalCount) {
			return another.totalCount - totalCount;
		}
		return lastTime > another.lastTime ? -1 : (lastTime < another.lastTime ? 1 : 0);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof FreqStartApp && TextUtils.equals(pkgName, ((FreqStartApp) o).pkgName);
	}

	@Override
	public int hashCode() {
		return pkgName == null ? 0 : pkgName.hashCode();
	}
}

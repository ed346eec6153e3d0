package com.alterel.func.cache;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One app label: the package, its label and when it was read. A row of the labelname_cache
 * table (LabelNameDao) and an entry AppNameCache hands out over IPC.
 */
public class LabelNameModel implements Parcelable {
	public int id;
	public String pkgName;
	public String labelName;
	public long updateTime;

	public static final Parcelable.Creator<LabelNameModel> CREATOR = new Parcelable.Creator<LabelNameModel>() {
		@Override
		public LabelNameModel createFromParcel(Parcel source) {
			LabelNameModel model = new LabelNameModel();
			model.id = source.readInt();
			model.pkgName = source.readString();
			model.labelName = source.readString();
			model.updateTime = source.readLong();
			return model;
		}

		@Override
		public LabelNameModel[] newArray(int size) {
			return new LabelNameModel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(pkgName);
		dest.writeString(labelName);
		dest.writeLong(updateTime);
	}
}

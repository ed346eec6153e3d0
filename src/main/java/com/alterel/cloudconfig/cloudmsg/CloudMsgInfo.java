package com.alterel.cloudconfig.cloudmsg;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One message pushed by the cloud config: found by its type, id and sub id, with its text.
 * Passed between processes through the sync IPC service.
 */
public class CloudMsgInfo implements Parcelable {
	public int type;
	public int id;
	public int subId;
	public String content;

	public static final Parcelable.Creator<CloudMsgInfo> CREATOR = new Parcelable.Creator<CloudMsgInfo>() {
		@Override
		public CloudMsgInfo createFromParcel(Parcel source) {
			CloudMsgInfo info = new CloudMsgInfo();
			info.type = source.readInt();
			info.id = source.readInt();
			info.subId = source.readInt();
			info.content = source.readString();
			return info;
		}

		@Override
		public CloudMsgInfo[] newArray(int size) {
			return new CloudMsgInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeInt(id);
		dest.writeInt(subId);
		dest.writeString(content);
	}
}

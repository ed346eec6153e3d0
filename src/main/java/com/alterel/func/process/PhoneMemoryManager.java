package com.alterel.func.process;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import com.alterel.synipc.MemoryChangeParam;

/**
 * Keeps the memory figure after a clean: a change of type 12 reports the memory available once
 * the clean is done, and for a minute the phone's memory is given from it (source 2) rather than
 * from the system (source 1), which lags behind. A change of type 1 drops the report.
 */
public class PhoneMemoryManager {

	private static final long REPORT_VALID_MS = 60 * 1000;

	private static PhoneMemoryManager instance = null;

	private long reportedAvailable = -1;
	private long reportTime = 0;

	public static synchronized PhoneMemoryManager getInstance() {
		if (instance == null) {
			instance = new PhoneMemoryManager();
		}
		return instance;
	}

	/** Records the change and returns the used memory in percent that follows from it. */
	public synchronized int applyMemoryChange(MemoryChangeParam param) {
		if (param != null) {
			if (param.getType() == 12) {
				reportedAvailable = param.getValue();
				reportTime = SystemClock.elapsedRealtime();
			} else if (param.getType() == 1) {
				reportedAvailable = -1;
			}
		}
		return getPhoneMemoryInfo().getMemoryState();
	}

	public synchronized IPhoneMemoryInfo getPhoneMemoryInfo() {
		long total = MemoryInfo.getTotalMemory();
		if (reportedAvailable >= 0 && total > 0
				&& SystemClock.elapsedRealtime() - reportTime < REPORT_VALID_MS) {
			long used = Math.max(0, total - Math.min(total, reportedAvailable));
			return new PhoneMemoryInfo((int) (used * 100 / total), 2);
		}
		return new PhoneMemoryInfo(MemoryInfo.getUsedPercent(), 1);
	}

	/** One memory figure, as passed between processes. */
	static class PhoneMemoryInfo implements IPhoneMemoryInfo {
		public static final Parcelable.Creator<PhoneMemoryInfo> CREATOR = new Parcelable.Creator<PhoneMemoryInfo>() {
			@Override
			public PhoneMemoryInfo createFromParcel(Parcel source) {
				return new PhoneMemoryInfo(source.readInt(), source.readInt());
			}

			@Override
			public PhoneMemoryInfo[] newArray(int size) {
				return new PhoneMemoryInfo[size];
			}
		};

		private final int memoryState;
		private final int source;

		PhoneMemoryInfo(int memoryState, int source) {
			this.memoryState = memoryState;
			this.source = source;
		}

		@Override
		public int getMemoryState() {
			return memoryState;
		}

		@Override
		public int getSource() {
			return source;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(memoryState);
			dest.writeInt(source);
		}
	}
}

package com.alterel.boost.powerengine.process.stats;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BatteryStats;
import android.os.Parcel;
import android.util.SparseArray;

import com.android.internal.os.BatteryStatsImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads a battery stats snapshot (the bytes the battery stats service returns) into a map from
 * process name to that process's package and active CPU time.
 */
public class ProcessScanner {
	private final Context context;
	private Map<String, ProcessInfo> processMap;

	public ProcessScanner(Context context) {
		this.context = context;
	}

	/** A null snapshot leaves no map. */
	public void loadStats(byte[] data) {
		if (data == null) {
			processMap = null;
			return;
		}
		Parcel parcel = Parcel.obtain();
		Map<String, ProcessInfo> map = new HashMap<String, ProcessInfo>();
		try {
			parcel.unmarshall(data, 0, data.length);
			parcel.setDataPosition(0);
			BatteryStatsImpl stats = BatteryStatsImpl.CREATOR.createFromParcel(parcel);
			SparseArray<? extends BatteryStats.Uid> uids = stats.getUidStats();
			PackageManager pm = context.getPackageManager();
			for (int i = 0; i < uids.size(); i++) {
				BatteryStats.Uid uid = uids.valueAt(i);
				String[] packages = pm.getPackagesForUid(uid.getUid());
				if (packages == null || packages.length == 0) {
					continue;
				}
				@SuppressWarnings("unchecked")
				Map<String, BatteryStats.Uid.Proc> procs = (Map) uid.getProcessStats();
				for (Map.Entry<String, BatteryStats.Uid.Proc> e : procs.entrySet()) {
					ProcessInfo info = new ProcessInfo();
					info.processName = e.getKey();
					info.packageName = packages[0];
					// the platform counts these in units of 10 ms
					info.lastActiveTime = (e.getValue().getUserTime(BatteryStats.STATS_SINCE_CHARGED)
							+ e.getValue().getSystemTime(BatteryStats.STATS_SINCE_CHARGED)) * 10;
					map.put(info.processName, info);
				}
			}
		} finally {
			parcel.recycle();
		}
		processMap = map;
	}

	public Map<String, ProcessInfo> getProcessMap() {
		return processMap;
	}
}

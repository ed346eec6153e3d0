package com.alterel.cleancloud;

import android.text.TextUtils;

import com.alterel.cloudconfig.CloudConfig;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Looks up the CPU rule of each app in the cloud settings the app keeps: section
 * "process_cpu_rules", keyed by package name, value "low,high" in percent. All answers come in
 * one batch; once it is delivered the query has to be initialized again.
 */
public class CpuCloudQuery implements QueryFinishCallback {
	static final String SECTION = "process_cpu_rules";

	private boolean initialized = false;

	public synchronized void initialize() {
		initialized = true;
	}

	/** Returns false, asking nothing, when the query is not initialized. */
	public boolean query(Collection<CleanCloudKey> keys, CleanCloudQuery callback) {
		synchronized (this) {
			if (!initialized || callback == null) {
				return false;
			}
		}
		ArrayList<CleanCloudItem> items = new ArrayList<CleanCloudItem>();
		for (CleanCloudKey key : keys) {
			if (callback.isCanceled()) {
				return false;
			}
			CleanCloudItem item = new CleanCloudItem(key);
			String rule = CloudConfig.getString(SECTION, key.getPkgName(), null);
			String[] parts = TextUtils.isEmpty(rule) ? new String[0] : rule.split(",");
			if (parts.length == 2) {
				try {
					item.result.lowThreshold = Integer.parseInt(parts[0].trim());
					item.result.highThreshold = Integer.parseInt(parts[1].trim());
					item.result.type = 1;
				} catch (NumberFormatException e) {
					// A malformed rule counts as none.
				}
			}
			items.add(item);
		}
		callback.onQueryResult(1, items, true);
		return true;
	}

	@Override
	public synchronized void onQueryFinished() {
		initialized = false;
	}
}

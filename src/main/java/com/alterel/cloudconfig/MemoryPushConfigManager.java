package com.alterel.cloudconfig;

import android.text.TextUtils;

/**
 * Picks the cloud's memory notice for a memory use. Section "memory_push" holds numbered notices
 * (1, 2, ...): "percent_N" is the use from which notice N applies, with "title_N", "content_N",
 * "button_N" (each also by language) and "version_N". The notice with the highest percent at or
 * under the use wins.
 */
public class MemoryPushConfigManager {
	static final String SECTION = "memory_push";

	private static MemoryPushConfigManager instance = null;

	public static synchronized MemoryPushConfigManager getInstance() {
		if (instance == null) {
			instance = new MemoryPushConfigManager();
		}
		return instance;
	}

	/** Null when no notice with a content applies. */
	public CloudConfigValueHelper getConfig(int memUsedPercent) {
		int best = 0;
		int bestPercent = -1;
		for (int i = 1; ; i++) {
			int percent = CloudConfig.getIntValue(SECTION, "percent_" + i, -1);
			if (percent < 0) {
				break;
			}
			if (percent <= memUsedPercent && percent > bestPercent
					&& !TextUtils.isEmpty(CloudConfig.getString(SECTION, "content_" + i, null, true))) {
				best = i;
				bestPercent = percent;
			}
		}
		if (best == 0) {
			return null;
		}
		return new CloudConfigValueHelper(CloudConfig.getIntValue(SECTION, "version_" + best, 0),
				CloudConfig.getString(SECTION, "title_" + best, null, true),
				CloudConfig.getString(SECTION, "content_" + best, null, true),
				CloudConfig.getString(SECTION, "button_" + best, null, true));
	}
}

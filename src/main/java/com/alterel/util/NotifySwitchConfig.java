package com.alterel.util;

import com.alterel.cloudconfig.CloudConfig;

/**
 * The cloud's switches for each kind of notice (section "notify_switch"): "KIND_on" turns the
 * kind on (the default), "KIND_local" makes it use the local text, "KIND_content" (by language).
 */
public class NotifySwitchConfig {
	static final String SECTION = "notify_switch";

	private static NotifySwitchConfig instance = null;

	public static synchronized NotifySwitchConfig getInstance() {
		if (instance == null) {
			instance = new NotifySwitchConfig();
		}
		return instance;
	}

	public boolean isSwitchOn(String kind) {
		return CloudConfig.getBooleanValue(SECTION, kind + "_on", true);
	}

	public boolean useLocalContent(String kind) {
		return CloudConfig.getBooleanValue(SECTION, kind + "_local", false);
	}

	/** Null when none is set. */
	public String getLocalContent(String kind) {
		return CloudConfig.getString(SECTION, kind + "_content", null, true);
	}
}

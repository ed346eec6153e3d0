package com.alterel.boost.sceneengine.mainengine.debug;

import android.util.SparseArray;

/**
 * Debug switches of the scene engine and the readable name of each scene type.
 */
public class DebugConfig {
	public static boolean DEBUG = false;
	public static boolean enabled = false;

	/** Version of the scene engine, logged next to the boost engine's. */
	public static int getVersion() {
		return 10000001;
	}

	public static final SparseArray<String> sceneNames = new SparseArray<String>();

	static {
		sceneNames.put(1, "cpu_sleepless");
		sceneNames.put(2, "charging");
		sceneNames.put(3, "long_offline");
		sceneNames.put(4, "indoor");
		sceneNames.put(5, "bad_charging");
		sceneNames.put(6, "still");
		sceneNames.put(7, "user_sleep");
		sceneNames.put(8, "mobile_data");
		sceneNames.put(9, "screen_on");
		sceneNames.put(10, "wifi_connected");
		sceneNames.put(11, "low_battery");
		sceneNames.put(12, "offline");
		sceneNames.put(13, "airplane_mode");
		sceneNames.put(14, "headset");
		sceneNames.put(15, "night");
		sceneNames.put(16, "unlocked");
		sceneNames.put(17, "bluetooth_on");
		sceneNames.put(18, "power_save");
		sceneNames.put(19, "battery_full");
		sceneNames.put(20, "new_wifi");
	}
}

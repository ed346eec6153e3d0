package com.alterel.batteryinfoc;

import com.alterel.kinfoc.InfocReporter3;

/**
 * Measures how much battery the phone uses while its screen is off: the level at screen-off is
 * kept, and at screen-on the drop and the minutes between are reported.
 */
public class BatteryInfoCollector {

	private static BatteryInfoCollector instance = null;

	/** Latest battery level in percent, -1 until BatteryInfoReceiver reports one. */
	private int level = -1;
	private int screenOffLevel = -1;
	private long screenOffTime = 0;

	public static synchronized BatteryInfoCollector getInstance() {
		if (instance == null) {
			instance = new BatteryInfoCollector();
		}
		return instance;
	}

	synchronized void setLevel(int level) {
		this.level = level;
	}

	public synchronized void onScreenOff() {
		screenOffLevel = level;
		screenOffTime = System.currentTimeMillis();
	}

	/**
	 * Reports only when both levels are known; the screen-off record is used once.
	 */
	public synchronized void onScreenOn() {
		if (screenOffLevel >= 0 && level >= 0) {
			long minutes = (System.currentTimeMillis() - screenOffTime) / 60000;
			InfocReporter3.getInstance().reportData("battery_screenoff",
					"drop=" + (screenOffLevel - level) + "&minutes=" + minutes + "&level=" + level);
		}
		screenOffLevel = -1;
		screenOffTime = 0;
	}
}

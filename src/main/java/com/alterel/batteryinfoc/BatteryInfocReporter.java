package com.alterel.batteryinfoc;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.alterel.kinfoc.InfocReporter3;
import com.ixvatra.security.MoSecurityApplication;

/**
 * Reports a battery event (1: apps found using too much CPU) with the battery level at that time.
 */
public class BatteryInfocReporter {
	private static BatteryInfocReporter instance = null;

	public static synchronized BatteryInfocReporter getInstance() {
		if (instance == null) {
			instance = new BatteryInfocReporter();
		}
		return instance;
	}

	public void report(byte event) {
		Intent battery = MoSecurityApplication.getInstance().registerReceiver(null,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int level = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		InfocReporter3.getInstance().reportData("battery_event", "event=" + event + "&level=" + level);
	}
}

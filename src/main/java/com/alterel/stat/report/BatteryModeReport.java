package com.alterel.stat.report;

import com.alterel.functionactivity.report.BaseReportEvent;

/**
 * Report of a low-battery mode period that ended: how it ended (operation: 1 turned off on the
 * page, 2 ended by a full battery), how long it was on (seconds), the battery level and the
 * charge state (1 charging, 2 not).
 */
public class BatteryModeReport extends BaseReportEvent {

	public BatteryModeReport() {
		super("cmlite_lowbattery_exit");
	}

	public BatteryModeReport setOperation(int operation) {
		set("operation", (byte) operation);
		return this;
	}

	public BatteryModeReport setDuration(int seconds) {
		set("duration", seconds);
		return this;
	}

	public BatteryModeReport setBatteryLevel(int level) {
		set("level", (byte) level);
		return this;
	}

	public BatteryModeReport setChargeState(int state) {
		set("charge", (byte) state);
		return this;
	}
}

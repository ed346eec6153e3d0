package com.alterel.report.lowpower;

import com.alterel.functionactivity.report.BaseReportEvent;

/**
 * Report of a tap on a low-battery time line entry: the apps it named, its kind and its status.
 */
public class LowPowerReport extends BaseReportEvent {

	public LowPowerReport() {
		super("cmlite_lowbattery_timeline");
	}

	public LowPowerReport setItemId(String ids) {
		set("ids", ids);
		return this;
	}

	public LowPowerReport setType(int type) {
		set("type", (byte) type);
		return this;
	}

	public LowPowerReport setStatus(int status) {
		set("status", (byte) status);
		return this;
	}
}

package com.alterel.stat.report;

import com.alterel.functionactivity.report.BaseReportEvent;

/**
 * Report of one visit to the low-battery page: the mode it showed, where it was opened from and
 * the actions taken (bits of the page's status flags).
 */
public class LowBatterySettingReport extends BaseReportEvent {

	public LowBatterySettingReport() {
		super("cmlite_lowbattery_page");
	}

	public LowBatterySettingReport setModeType(int modeType) {
		set("mode", (byte) modeType);
		return this;
	}

	public LowBatterySettingReport setFromWhere(int fromWhere) {
		set("from", (byte) fromWhere);
		return this;
	}

	public LowBatterySettingReport setStatusFlags(int flags) {
		set("status", flags);
		return this;
	}
}

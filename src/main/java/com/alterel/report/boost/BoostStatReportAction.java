package com.alterel.report.boost;

import com.alterel.functionactivity.report.BaseReportEvent;

/**
 * Report of a low-battery mode period: how it ended (action) and when it started (time, in
 * seconds).
 */
public class BoostStatReportAction extends BaseReportEvent {

	public BoostStatReportAction() {
		super("cmlite_lowbattery_mode");
	}

	public BoostStatReportAction setAction(int action) {
		set("action", (byte) action);
		return this;
	}

	public BoostStatReportAction setTime(long seconds) {
		set("time", seconds);
		return this;
	}
}

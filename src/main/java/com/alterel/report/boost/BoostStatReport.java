package com.alterel.report.boost;

import com.alterel.functionactivity.report.BaseReportEvent;

/**
 * Report of the low-battery notices: which notice (mode: first offer or later offer; position:
 * place in the permanent notification) and what happened to it (action: 0 shown, 2 tapped).
 */
public class BoostStatReport extends BaseReportEvent {

	public BoostStatReport() {
		super("cmlite_lowbattery_notify");
	}

	public BoostStatReport setMode(int mode) {
		set("mode", (byte) mode);
		return this;
	}

	public BoostStatReport setPosition(int position) {
		set("position", (byte) position);
		return this;
	}

	public BoostStatReport setAction(int action) {
		set("action", (byte) action);
		return this;
	}
}

package com.alterel.functionactivity.report;

import com.ixvatra.security.util.ScanResult;

/**
 * Report of one visit of the main screen: the letters of the steps taken in order (item opened,
 * clean clicked, result shown...), the last action, the scan's time and figures.
 */
public class ReportRecord extends BaseReportEvent {
	private final StringBuilder steps = new StringBuilder();

	public ReportRecord() {
		super("cmlite_main_page");
	}

	public void recordStep(String step) {
		steps.append(step);
		set("steps", steps.toString());
	}

	public void setAction(String action) {
		set("action", action);
	}

	/** 2 for the one-tap clean of the main screen. */
	public void setCleanType(int type) {
		set("cleantype", type);
	}

	public void setScanTime(int millis) {
		set("scantime", millis);
	}

	public void setStorageValue(int value) {
		set("storage", value);
	}

	public void setMemoryText(CharSequence text) {
		set("memorytext", String.valueOf(text));
	}

	public void setStorageText(CharSequence text) {
		set("storagetext", String.valueOf(text));
	}

	public void setScanResult(ScanResult result) {
		set("goal", result.getGoal());
		set("problems", result.getProcessCount() + result.getJunkCount() + result.getStorageCount());
	}

	public ReportRecord setScanFinished(boolean finished) {
		set("scanfinished", finished);
		return this;
	}

	@Override
	protected void cleanup() {
		steps.setLength(0);
	}
}

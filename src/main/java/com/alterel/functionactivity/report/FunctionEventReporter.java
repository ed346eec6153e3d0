package com.alterel.functionactivity.report;

/**
 * Report of the main screen's functions: which function item was opened, after how long, whether
 * the first scan had finished, and how long the scan took.
 */
public class FunctionEventReporter extends BaseReportEvent {

	public FunctionEventReporter() {
		super("cmlite_main_function");
	}

	/** 1 for the report of the whole screen. */
	public FunctionEventReporter setType(int type) {
		set("type", type);
		return this;
	}

	public FunctionEventReporter setAction(int action) {
		set("action", action);
		return this;
	}

	/** 2 memory boost, 3 junk, 4 storage. */
	public FunctionEventReporter setFunction(int function) {
		set("function", function);
		return this;
	}

	/** Milliseconds the screen had been shown. */
	public FunctionEventReporter setStayTime(int millis) {
		set("staytime", millis);
		return this;
	}

	public FunctionEventReporter setElapsedTime(int millis) {
		set("elapsed", millis);
		return this;
	}

	/** Milliseconds the first scan took, less the time the screen was paused. */
	public FunctionEventReporter setDuration(int millis) {
		set("duration", millis);
		return this;
	}

	public FunctionEventReporter setScanCompleted(boolean completed) {
		set("scanned", completed);
		return this;
	}

	public FunctionEventReporter setResumed(boolean resumed) {
		set("resumed", resumed);
		return this;
	}
}

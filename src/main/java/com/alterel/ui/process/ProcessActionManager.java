package com.alterel.ui.process;

import com.alterel.functionactivity.report.BaseReportEvent;

/**
 * Report of the low-storage dialog of the main screen: 1 shown, 2 free-up pressed,
 * 3 dismissed.
 */
public class ProcessActionManager extends BaseReportEvent {

	private ProcessActionManager() {
		super("cmlite_space_dialog");
	}

	public static ProcessActionManager create() {
		return new ProcessActionManager();
	}

	public ProcessActionManager setAction(int action) {
		set("action", action);
		return this;
	}
}

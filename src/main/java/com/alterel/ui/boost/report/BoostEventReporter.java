/*
 * Reports a "cmlite_booster_show" event carrying the page value each time a page is set.
 */
package com.alterel.ui.boost.report;

import com.alterel.functionactivity.report.BaseReportEvent;

public class BoostEventReporter extends BaseReportEvent {
	
	public BoostEventReporter() {
		super("cmlite_booster_show");
	}
	
	public void setPage(byte page) {
		set("page", page);
		report();
	}
}

/*
 * Fills the "cmlite_booster_click" event from the page, click and state fields. clickAndReport
 * sets the click and reports at once; reportIfPending reports only while reported is false.
 */
package com.alterel.ui.boost.report;

import com.alterel.functionactivity.report.BaseReportEvent;

public class BoostController extends BaseReportEvent {

	private boolean reported = false;
	
	public BoostController() {
		super("cmlite_booster_click");
	}

	public void setPage(byte page) {
		set("page", page);
	}
	
	public void setClick(byte click) {
		set("click", click);
	}

	public void setState(byte state) {
		set("state", state);
	}
	
	public void clickAndReport(byte click) {
		set("click", click);
		report();
	}
	
	public void reportIfPending() {
		if (!reported) {
			super.report();
		}
	}
}

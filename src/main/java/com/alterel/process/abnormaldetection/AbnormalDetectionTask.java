package com.alterel.process.abnormaldetection;

import com.alterel.functionactivity.report.BaseReportEvent;

/**
 * Reports one showing of an abnormal-detection page: which report it belongs to and which page.
 */
public class AbnormalDetectionTask extends BaseReportEvent {
	public AbnormalDetectionTask() {
		super("cmlite_abnormal_detection");
	}

	public void setReportType(int type) {
		set("reporttype", type);
	}

	public void setPageType(int type) {
		set("pagetype", type);
	}
}

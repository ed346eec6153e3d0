/*
 * Runnable that reports usage event 1003 through UsageReporter, but only while the activity's
 * isDirty flag is set.
 */
package com.alterel.process.abnormaldetection;

import com.alterel.util.UsageReporter;

class AbnormalNotifyUpdateTask implements Runnable {

	final AbnormalNotifyActivity activity;
	
	AbnormalNotifyUpdateTask(AbnormalNotifyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (activity.isDirty){
			UsageReporter.report(1003);
		}
	}

}

package com.alterel.process.abnormaldetection;

import android.view.View;

class AbnormalNotifyOptionClickListener implements View.OnClickListener {

	final AbnormalNotifyActivity activity;
	
	AbnormalNotifyOptionClickListener(AbnormalNotifyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// Opens the result view's share dialog, sharing to the cloud.
		activity.resultView.showShareDialog(activity, true);
	}

}

package com.alterel.process.abnormaldetection;

import android.view.View;

class AbnormalNotifyOptionClickListener implements View.OnClickListener {

	final AbnormalNotifyActivity activity;
	
	AbnormalNotifyOptionClickListener(AbnormalNotifyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// Shows the result view with the flag set to true.
		activity.resultView.show(activity, true);
	}

}

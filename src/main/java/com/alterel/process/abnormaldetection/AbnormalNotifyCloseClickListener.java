/*
 * Click handler that finishes the owning AbnormalNotifyActivity, closing the screen.
 */
package com.alterel.process.abnormaldetection;

import android.view.View;

class AbnormalNotifyCloseClickListener implements View.OnClickListener{
	
	final AbnormalNotifyActivity activity;
	
	AbnormalNotifyCloseClickListener(AbnormalNotifyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}

}

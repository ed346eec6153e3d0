/*
 * Click handler that presses button 1234 on its DialogBuilder, an id AbnormalNotifyDialogCallback
 * handles only by clearing cpuApp and cpuDescView.
 */
package com.alterel.process.abnormaldetection;

import android.view.View;

import com.alterel.ui.dialog.DialogBuilder;

class AbnormalNotifyDialogConfirmListener implements View.OnClickListener {

	final AbnormalNotifyActivity activity;
	final DialogBuilder dialog;
	
	AbnormalNotifyDialogConfirmListener(AbnormalNotifyActivity activity, DialogBuilder dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.clickButton(1234);
	}
}

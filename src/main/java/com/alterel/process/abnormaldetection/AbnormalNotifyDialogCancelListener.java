/*
 * Click handler that presses button 1111 on its DialogBuilder, the id AbnormalNotifyDialogCallback
 * answers by posting message 8 with its target.
 */
package com.alterel.process.abnormaldetection;

import android.view.View;

import com.alterel.ui.dialog.DialogBuilder;

class AbnormalNotifyDialogCancelListener implements View.OnClickListener {
	final AbnormalNotifyActivity activity;
	final DialogBuilder dialog;
	
	AbnormalNotifyDialogCancelListener(AbnormalNotifyActivity activity, DialogBuilder dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.clickButton(1111);
	}
}

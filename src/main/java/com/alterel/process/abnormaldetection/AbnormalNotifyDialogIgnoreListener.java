/*
 * Click handler that presses button 4321 on its DialogBuilder, the id AbnormalNotifyDialogCallback
 * turns into handleItemAction for a FREQSTART or CPU target.
 */
package com.alterel.process.abnormaldetection;

import android.view.View;

import com.alterel.ui.dialog.DialogBuilder;

class AbnormalNotifyDialogIgnoreListener implements View.OnClickListener {

	final AbnormalNotifyActivity activity;
	final DialogBuilder dialog;
	
	AbnormalNotifyDialogIgnoreListener(AbnormalNotifyActivity activity, DialogBuilder dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.clickButton(4321);
	}
}

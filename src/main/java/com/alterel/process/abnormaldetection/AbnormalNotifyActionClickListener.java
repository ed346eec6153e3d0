/*
 * Click handler that dismisses the activity's popup menu if one is open, then posts message 8
 * carrying the clicked item to notifyHandler, the same message AbnormalNotifyDialogCallback sends
 * for button 1111.
 */
package com.alterel.process.abnormaldetection;

import android.view.View;

class AbnormalNotifyActionClickListener implements View.OnClickListener {
	
	final AbnormalNotifyActivity activity;
	
	AbnormalNotifyActionClickListener(AbnormalNotifyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (activity.popupMenu != null){
			activity.popupMenu.dismiss();
		}
		activity.notifyHandler.sendMessage(activity.notifyHandler.obtainMessage
				(8, activity.clickedItem));
	}
}

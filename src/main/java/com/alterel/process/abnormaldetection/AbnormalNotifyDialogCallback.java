/*
 * Handles the dialog's button ids, clearing the activity's cpuApp and cpuDescView first for every
 * button and then returning true. 4321, sent by the ignore listener, routes the target to
 * handleItemAction as FREQSTART or CPU according to its class. 1111, from the cancel listener,
 * posts message 8 with the target. 1234, from the confirm listener, has no further effect.
 */
package com.alterel.process.abnormaldetection;

import com.alterel.ui.dialog.DialogActionCallback;

class AbnormalNotifyDialogCallback implements DialogActionCallback {
	final AbnormalNotifyActivity activity;
	final Object target;
	
	AbnormalNotifyDialogCallback(AbnormalNotifyActivity activity, Object target){
		this.activity = activity;
		this.target = target;
	}
	
	@Override
	public boolean onDialogButton(int resId) {
		activity.cpuApp = null;
		activity.cpuDescView = null;
		if (4321 == resId){ // ignore
			if (target instanceof FreqStartItem){
				activity.handleItemAction(AbnormalBaseGroup$Type.FREQSTART, target);
			} else if (target instanceof ProcessCandidate){ // cpu
				activity.handleItemAction(AbnormalBaseGroup$Type.CPU, target);
			}
		} else if (1111 == resId){
			activity.notifyHandler.sendMessage(activity.notifyHandler.obtainMessage
					(8, target));
		}
		return true;
	}

}

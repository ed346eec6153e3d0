package com.alterel.acc.charge;

import android.content.DialogInterface;

/**
 * Reads info.callback at click time, so a later change to it is seen; sends action 2.
 */
final class SceneConfirmListener implements DialogInterface.OnClickListener {

	final SceneDialogInfo info;

	SceneConfirmListener(SceneDialogInfo info) {
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (info.callback != null) {
			info.callback.onDialogAction(2);
		}
	}

}

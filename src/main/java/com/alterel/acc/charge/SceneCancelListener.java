package com.alterel.acc.charge;

import android.content.DialogInterface;

/**
 * Reads info.callback at cancel time, so a later change to it is seen; sends action 3.
 */
final class SceneCancelListener implements DialogInterface.OnCancelListener {
	final SceneDialogInfo info;

	SceneCancelListener(SceneDialogInfo info) {
		this.info = info;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (info.callback != null) {
			info.callback.onDialogAction(3);
		}
	}

}

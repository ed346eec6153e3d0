package com.alterel.acc.charge;

import android.content.DialogInterface;

/**
 * Back key or outside touch; sends action 3 if a callback was given.
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener {
	final SceneDialogCallback callback;

	DialogCancelListener(SceneDialogCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (callback != null) {
			callback.onDialogAction(3);
		}
	}

}

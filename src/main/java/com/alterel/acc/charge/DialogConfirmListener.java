package com.alterel.acc.charge;

import android.content.DialogInterface;

/**
 * Positive button; sends action 2 to the callback if one was given.
 */
final class DialogConfirmListener implements DialogInterface.OnClickListener {
	final SceneDialogCallback callback;

	DialogConfirmListener(SceneDialogCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (callback != null) {
			callback.onDialogAction(2);
		}
	}

}

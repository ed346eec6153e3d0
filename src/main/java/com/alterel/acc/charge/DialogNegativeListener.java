package com.alterel.acc.charge;

import android.content.DialogInterface;

/**
 * Negative button; sends action 1 to the callback if one was given.
 */
final class DialogNegativeListener implements DialogInterface.OnClickListener {

	final SceneDialogCallback callback;

	DialogNegativeListener(SceneDialogCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (callback != null) {
			callback.onDialogAction(1);
		}
	}

}

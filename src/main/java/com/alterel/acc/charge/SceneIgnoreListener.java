package com.alterel.acc.charge;

import android.view.View;

/**
 * Tap on the ignore text in the one-icon view sends action 4 when a callback is set.
 */
final class SceneIgnoreListener implements View.OnClickListener {

	final SceneDialogCallback callback;

	SceneIgnoreListener(SceneDialogCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		if (callback != null) {
			callback.onDialogAction(4);
		}
	}

}

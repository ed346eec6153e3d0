package com.alterel.acc.charge;

import android.view.View;

/**
 * Tap on the ignore text in the multi-icon view sends action 4 when a callback is set.
 */
final class SceneMultiIgnoreListener implements View.OnClickListener {
	final SceneDialogCallback callback;

	SceneMultiIgnoreListener(SceneDialogCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		if (callback != null) {
			callback.onDialogAction(4);
		}
	}

}

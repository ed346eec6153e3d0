package com.alterel.functionactivity;

import android.content.DialogInterface;

/**
 * The stop-cleaning question went away: unless the clean was stopped, the page shows its progress
 * again.
 */
class CancelCleanDialogListener implements DialogInterface.OnDismissListener {
	final JunkCacheDetailActivity activity;

	CancelCleanDialogListener(JunkCacheDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (!activity.cancelled) {
			activity.postRefresh();
		}
	}
}

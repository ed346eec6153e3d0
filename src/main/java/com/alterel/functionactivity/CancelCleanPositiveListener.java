package com.alterel.functionactivity;

import android.content.DialogInterface;

/**
 * "OK" of the stop-cleaning question: what is left is no longer reported and the page closes with
 * what was cleaned so far.
 */
class CancelCleanPositiveListener implements DialogInterface.OnClickListener {
	final JunkCacheDetailActivity activity;

	CancelCleanPositiveListener(JunkCacheDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.cancelled = true;
		activity.cleanInProgress = false;
		dialog.dismiss();
		activity.finish();
	}
}

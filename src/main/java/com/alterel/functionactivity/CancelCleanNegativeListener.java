package com.alterel.functionactivity;

import android.content.DialogInterface;

/**
 * "Cancel" of the stop-cleaning question: the clean goes on.
 */
class CancelCleanNegativeListener implements DialogInterface.OnClickListener {
	final JunkCacheDetailActivity activity;

	CancelCleanNegativeListener(JunkCacheDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

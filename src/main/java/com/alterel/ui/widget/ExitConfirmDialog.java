package com.alterel.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;

import com.alterel.boost.R;

/**
 * Asks whether to leave the junk page while its first scan has not finished; the back key
 * closes it when it shows.
 */
public class ExitConfirmDialog extends AlertDialog {

	public ExitConfirmDialog(final Activity activity) {
		super(activity);
		setMessage(activity.getString(R.string.junk_exit_confirm));
		setButton(BUTTON_POSITIVE, activity.getString(R.string.btn_ok), new OnClickListener() {
			@Override
			public void onClick(android.content.DialogInterface dialog, int which) {
				activity.finish();
			}
		});
		setButton(BUTTON_NEGATIVE, activity.getString(R.string.btn_cancel), (OnClickListener) null);
	}

	/** Closes the dialog if it shows, and says whether it did. */
	public boolean dismissIfShowing() {
		if (isShowing()) {
			dismiss();
			return true;
		}
		return false;
	}
}

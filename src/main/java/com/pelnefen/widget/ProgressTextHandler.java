/*
 * Updates a KPDProgressDialog's progress number text from its bar on each message, using the
 * dialog's format.
 */
package com.pelnefen.widget;

import android.os.Handler;
import android.os.Message;

import com.alterel.ui.app.util.AppStateChecker;

class ProgressTextHandler extends Handler {

	final KPDProgressDialog dialog;
	ProgressTextHandler(KPDProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Leaves the text unchanged when AppStateChecker.isInvalid returns true for the dialog's
		// context.
		if (AppStateChecker.isInvalid(dialog.context)) {
			return;
		}

		int progress = dialog.progressBar.getProgress();
		int max = dialog.progressBar.getMax();
		String format = dialog.progressNumberFormat;
		// With the format "%d/%d" set for the horizontal style, progress 30 of 100 reads 30/100.
		dialog.progressNumberView.setText(String.format(format, progress, max));
	}
}

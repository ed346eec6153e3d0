package com.alterel.ui.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

/**
 * A dialog that is showing, as the event dialogs hand it back: it can be asked whether it still
 * shows and be closed.
 */
public class WindowBuilder {
	private final AlertDialog dialog;

	public WindowBuilder(AlertDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Gives the cancel button other text and a listener that runs after the dialog has closed.
	 */
	public void setCancel(CharSequence text, final View.OnClickListener listener) {
		Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		if (cancel == null) {
			return;
		}
		if (text != null) {
			cancel.setText(text);
		}
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}

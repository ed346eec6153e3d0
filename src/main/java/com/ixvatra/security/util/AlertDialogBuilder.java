package com.ixvatra.security.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Collects a MyAlertDialog's title, message or view, buttons and cancel behaviour, then creates it
 * (create) or creates and shows it (show).
 */
public class AlertDialogBuilder {

	private final Context context;
	private CharSequence title;
	private CharSequence message;
	private View view;
	private CharSequence positiveText;
	private CharSequence negativeText;
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;
	private DialogInterface.OnCancelListener cancelListener;
	private DialogInterface.OnDismissListener dismissListener;
	private boolean cancelable = true;
	private boolean canceledOnTouchOutside = false;
	private boolean customStyle = false;

	public AlertDialogBuilder(Context context) {
		this.context = context;
	}

	public AlertDialogBuilder setTitle(CharSequence title) {
		this.title = title;
		return this;
	}

	public AlertDialogBuilder setMessage(CharSequence message) {
		this.message = message;
		return this;
	}

	public AlertDialogBuilder setMessage(int messageId) {
		return setMessage(context.getText(messageId));
	}

	public AlertDialogBuilder setView(View view) {
		this.view = view;
		return this;
	}

	public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
		positiveText = text;
		positiveListener = listener;
		return this;
	}

	public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
		negativeText = text;
		negativeListener = listener;
		return this;
	}

	public AlertDialogBuilder setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	public AlertDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
		this.canceledOnTouchOutside = cancel;
		return this;
	}

	public AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
		this.cancelListener = listener;
		return this;
	}

	/** Told when the dialog goes away, by a button, back or cancel. */
	public AlertDialogBuilder setDialogListener(DialogInterface.OnDismissListener listener) {
		this.dismissListener = listener;
		return this;
	}

	/** With custom style the view alone fills the dialog, with no title, frame or buttons. */
	public AlertDialogBuilder setCustomStyle(boolean customStyle) {
		this.customStyle = customStyle;
		return this;
	}

	public MyAlertDialog create() {
		return create(false);
	}

	/** atBottom puts the dialog at the bottom of the screen, full width. */
	public MyAlertDialog create(boolean atBottom) {
		MyAlertDialog dialog = new MyAlertDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setView(view);
		if (positiveText != null) {
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
		}
		if (negativeText != null) {
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
		}
		dialog.customStyle = customStyle && view != null;
		dialog.atBottom = atBottom;
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialog.setOnCancelListener(cancelListener);
		if (dismissListener != null) {
			dialog.setOnDismissListener(dismissListener);
		}
		return dialog;
	}

	public MyAlertDialog show() {
		MyAlertDialog dialog = create();
		dialog.show();
		return dialog;
	}
}

package com.alterel.eventstrategy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.alterel.ui.dialog.WindowBuilder;

/**
 * The small dialogs a long click on a junk row opens: ignore an item, or run one action on it.
 * The chosen button closes the dialog and then runs the caller's listener.
 */
public class EventDialogs {

	/**
	 * Names the item, says what it is, and offers to ignore it (the ignore button has the given
	 * text).
	 */
	public static WindowBuilder showIgnoreDialog(Activity activity, String title, String message,
			String ignoreText, View.OnClickListener listener) {
		return show(activity, title, message, ignoreText, listener);
	}

	/**
	 * Names the item and offers one action; the cancel listener and text are optional.
	 */
	public static WindowBuilder showActionDialog(Activity activity, String title, String actionText,
			View.OnClickListener listener, View.OnClickListener cancelListener, String cancelText) {
		WindowBuilder builder = show(activity, title, null, actionText, listener);
		if (cancelText != null || cancelListener != null) {
			builder.setCancel(cancelText, cancelListener);
		}
		return builder;
	}

	/**
	 * A cache entry of the detail page: names the app and its package, and offers the given
	 * action.
	 */
	public static WindowBuilder showLongClickDialog(Activity activity, String appName, String packageName,
			String actionText, View.OnClickListener listener) {
		return show(activity, appName, packageName, actionText, listener);
	}

	private static WindowBuilder show(Activity activity, String title, String message, String actionText,
			final View.OnClickListener listener) {
		AlertDialog.Builder b = new AlertDialog.Builder(activity).setTitle(title);
		if (message != null) {
			b.setMessage(message);
		}
		b.setNegativeButton(android.R.string.cancel, null);
		b.setPositiveButton(actionText, null);
		final AlertDialog dialog = b.create();
		dialog.show();
		final Button action = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		return new WindowBuilder(dialog);
	}
}

package com.alterel.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The dialog that asks the user to rate the app: a title, a text and two buttons; a button runs
 * its listener and closes the dialog.
 */
public class RatingDialog {
	private final Dialog dialog;
	private final TextView titleView;
	private final TextView contentView;
	private final Button negativeButton;
	private final Button positiveButton;

	public RatingDialog(Activity activity) {
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				activity.getResources().getDisplayMetrics());
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(pad, pad, pad, pad);
		titleView = new TextView(activity);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		contentView = new TextView(activity);
		contentView.setTextColor(Color.DKGRAY);
		contentView.setPadding(0, pad / 2, 0, pad);
		LinearLayout buttons = new LinearLayout(activity);
		negativeButton = new Button(activity);
		positiveButton = new Button(activity);
		buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(titleView);
		root.addView(contentView);
		root.addView(buttons);
		dialog.setContentView(root);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setContent(String content) {
		contentView.setText(content);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		bind(negativeButton, text, listener);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		bind(positiveButton, text, listener);
	}

	private void bind(Button button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		dialog.setOnDismissListener(listener);
	}

	/** Shows the dialog unless the activity is closing. */
	public void show(Activity activity) {
		if (!activity.isFinishing()) {
			dialog.show();
		}
	}
}

package com.alterel.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain dialog around a view the caller builds: a title bar over the caller's content.
 */
public class DialogBuilder {
	private final Dialog dialog;
	private final TextView titleView;
	private final FrameLayout content;
	private DialogActionCallback dismissCallback;

	public DialogBuilder(Context context) {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		titleView = new TextView(context);
		titleView.setVisibility(View.GONE);
		root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		content = new FrameLayout(context);
		root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.setContentView(root);
	}

	/** The title bar, hidden until a title is set on it. */
	public View getTitleView() {
		return titleView;
	}

	public void setView(View view) {
		content.removeAllViews();
		content.addView(view);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/** Told of each button pressed through clickButton. */
	public void setDismissCallback(DialogActionCallback callback) {
		dismissCallback = callback;
	}

	/** Presses the button with the given code: the callback decides whether the dialog closes. */
	public void clickButton(int resId) {
		if (dismissCallback == null || dismissCallback.onDialogButton(resId)) {
			dismiss();
		}
	}
}

package com.ixvatra.security.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alterel.boost.R;

/**
 * The app's dialog: a title, a message or a content view, and up to two buttons (negative left,
 * positive right) that call their listener and then close the dialog. In custom style the content
 * view alone fills the dialog. Built by AlertDialogBuilder; subclasses set their view in onCreate
 * before calling super.
 */
public class MyAlertDialog extends Dialog {

	private CharSequence title;
	private CharSequence message;
	private View contentView;
	private CharSequence positiveText;
	private CharSequence negativeText;
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;
	boolean customStyle = false;
	boolean atBottom = false;
	private TextView titleView;
	private TextView messageView;

	protected MyAlertDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		if (customStyle) {
			setContentView(contentView);
			getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		} else {
			setContentView(R.layout.my_alert_dialog);
			titleView = (TextView) findViewById(R.id.alert_title);
			messageView = (TextView) findViewById(R.id.alert_message);
			showTexts();
			if (contentView != null) {
				((FrameLayout) findViewById(R.id.alert_content)).addView(contentView,
						new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			bindButton((Button) findViewById(R.id.alert_button_positive), positiveText, positiveListener, BUTTON_POSITIVE);
			bindButton((Button) findViewById(R.id.alert_button_negative), negativeText, negativeListener, BUTTON_NEGATIVE);
			if (positiveText == null && negativeText == null) {
				findViewById(R.id.alert_buttons).setVisibility(View.GONE);
			}
		}
		if (atBottom) {
			getWindow().setGravity(Gravity.BOTTOM);
			getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		this.title = title;
		showTexts();
	}

	public void setMessage(CharSequence message) {
		this.message = message;
		showTexts();
	}

	/** The content view, shown under the message; set it before the dialog is shown. */
	public void setView(View view) {
		this.contentView = view;
	}

	void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
		if (which == BUTTON_POSITIVE) {
			positiveText = text;
			positiveListener = listener;
		} else {
			negativeText = text;
			negativeListener = listener;
		}
	}

	// Only once onCreate has found the views; before that the texts are kept for it.
	private void showTexts() {
		if (titleView != null) {
			titleView.setText(title);
			titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		}
		if (messageView != null) {
			messageView.setText(message);
			messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
		}
	}

	private void bindButton(Button button, CharSequence text, final DialogInterface.OnClickListener listener, final int which) {
		if (text == null) {
			button.setVisibility(View.GONE);
			return;
		}
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(MyAlertDialog.this, which);
				}
				dismiss();
			}
		});
	}
}

package com.alterel.commonactivity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * A popup list of a setting's choices, one checked: each option has a label and a value; picking
 * one checks it, tells the listener its value and closes the popup.
 */
public class SettingOptionDlg extends PopupWindow {
	private final Context context;
	private final TextView titleView;
	private final RadioGroup group;
	private MenuSelectListener listener;

	public SettingOptionDlg(Context context) {
		super(context);
		this.context = context;
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				context.getResources().getDisplayMetrics());
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		content.setPadding(pad, pad, pad, pad);
		titleView = new TextView(context);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		content.addView(titleView);
		group = new RadioGroup(context);
		content.addView(group);
		setContentView(content);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void addOption(String label, final int value) {
		RadioButton option = new RadioButton(context);
		option.setText(label);
		option.setTextColor(Color.BLACK);
		option.setId(View.generateViewId());
		option.setTag(value);
		option.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectedValue(value);
				if (listener != null) {
					listener.onMenuSelected(value);
				}
				dismiss();
			}
		});
		group.addView(option);
	}

	/** Checks the option with this value; no option is checked when none has it. */
	public void setSelectedValue(int value) {
		group.clearCheck();
		for (int i = 0; i < group.getChildCount(); i++) {
			View option = group.getChildAt(i);
			if (Integer.valueOf(value).equals(option.getTag())) {
				group.check(option.getId());
			}
		}
	}

	public void setOnOptionSelectedListener(MenuSelectListener listener) {
		this.listener = listener;
	}
}

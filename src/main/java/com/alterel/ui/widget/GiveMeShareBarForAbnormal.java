package com.alterel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.boost.R;

/**
 * The share bar of the abnormal-app result: invites the user to tell friends that the named app
 * was fixed.
 */
public class GiveMeShareBarForAbnormal extends LinearLayout {
	private final TextView tipsView;
	private String titleName = "";

	public GiveMeShareBarForAbnormal(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		tipsView = new TextView(context);
		addView(tipsView);
	}

	public void setTitleName(String name) {
		titleName = name == null ? "" : name;
	}

	/** Shows the invitation for the current app name. */
	public void refresh() {
		tipsView.setText(getContext().getString(R.string.abnormal_share_tip, titleName));
	}
}

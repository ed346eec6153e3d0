/*
 * Holds view references for one result row so they can be looked up once and reused.
 */
package com.alterel.ui.resultpage.lite;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ResultViewHolder {
	LinearLayout contentLayout;
	ImageView iconView;
	TextView titleView;
	View lineView;
	RelativeLayout groupLayout;
	View splitView;
}

package com.alterel.ui.process;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.ui.widget.ColorPointMoveLoadingView;

/**
 * Views of one row of the abnormal-app items or of the CPU process list, kept in the row's tag.
 */
class ViewHolder {
	ImageView icon;
	TextView label;
	TextView status;
	ImageView statusImage;
	ColorPointMoveLoadingView progress;
	View childLayout;
	TextView nameView;
	TextView cpuUsageView;
	final BaseAdapter adapter;

	ViewHolder(BaseAdapter adapter) {
		this.adapter = adapter;
	}
}

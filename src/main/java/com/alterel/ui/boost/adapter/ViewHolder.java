package com.alterel.ui.boost.adapter;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.ui.widget.AnimImageView;

/**
 * Views of one row of the boost screen's list, kept in the row's tag.
 */
class ViewHolder {
	CheckBox checkBox;
	FrameLayout iconLayout;
	TextView titleTv;
	TextView contentTv;
	ImageView rightIconView;
	AnimImageView loadProcessView;
}

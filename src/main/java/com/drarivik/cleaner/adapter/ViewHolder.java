package com.drarivik.cleaner.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one share target row, kept on the row for reuse.
 */
class ViewHolder {
	TextView textView;
	ImageView iconView;
}

package com.alterel.ui.process;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one white list row, kept in the row's tag.
 */
class WhiteListItemHolder {
	ImageView iconView;
	TextView titleView;
	Button removeButton;
	TextView adviceView;
	TextView ramView;
	TextView itemSplit;
	View groupSplit;
}

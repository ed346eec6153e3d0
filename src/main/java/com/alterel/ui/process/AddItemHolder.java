package com.alterel.ui.process;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one row of the add-to-white-list screen, kept in the row's tag.
 */
class AddItemHolder {
	ImageView icon;
	TextView title;
	TextView size;
	Button addButton;
	TextView addedText;
	final ProcessAddMoreAdapter adapter;

	AddItemHolder(ProcessAddMoreAdapter adapter) {
		this.adapter = adapter;
	}
}

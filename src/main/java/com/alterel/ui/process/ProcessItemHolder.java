package com.alterel.ui.process;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one row of the running-process list, kept in the row's tag.
 */
class ProcessItemHolder {
	ImageView icon;
	TextView name;
	TextView advice;
	TextView memSize;
	CheckBox checkBox;
	View bottomLine;
	final ProcessListAdapter adapter;

	ProcessItemHolder(ProcessListAdapter adapter) {
		this.adapter = adapter;
	}
}

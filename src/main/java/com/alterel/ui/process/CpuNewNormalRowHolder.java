/*
 * Caches one row's icon, name, percent and detail views and its three divider views, together with
 * the adapter given at construction.
 */
package com.alterel.ui.process;

import android.view.View;
import android.widget.TextView;

import com.alterel.ui.widget.IconView;

class CpuNewNormalRowHolder {
	IconView iconView;
	TextView nameView;
	TextView percentView;
	TextView detailView;
	View dividerView;
	View bottomDivider;
	View splitView;
	final CpuNewNormalAdapter adapter;

	CpuNewNormalRowHolder(CpuNewNormalAdapter adapter) {
		this.adapter = adapter;
	}
}

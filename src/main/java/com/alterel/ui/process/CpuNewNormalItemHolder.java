/*
 * Caches an item's icon, title and badge views, together with the adapter given at construction.
 */
package com.alterel.ui.process;

import android.widget.ImageView;
import android.widget.TextView;

class CpuNewNormalItemHolder {
	ImageView iconView;
	TextView titleView;
	ImageView badgeView;
	final CpuNewNormalAdapter adapter;

	CpuNewNormalItemHolder(CpuNewNormalAdapter adapter) {
		this.adapter = adapter;
	}
}

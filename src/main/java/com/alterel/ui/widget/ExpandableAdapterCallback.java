package com.alterel.ui.widget;

import android.view.View;

/**
 * What PinnedHeaderExpandableListView asks of its adapter to pin the current group's header: the
 * header's state, binding a group to it, and taps on it.
 */
public interface ExpandableAdapterCallback {
	/** Header state for a group at a list position: 0 gone, 1 visible, 2 pushed up. */
	int getHeaderState(int groupPosition, int childPosition);

	/** Binds the group's data to the pinned header view. */
	void configureHeader(View header, int groupPosition);

	/** A tap on the pinned header at x, y. */
	void onHeaderTouch(View header, float x, float y);

	int getGroupCount();
}

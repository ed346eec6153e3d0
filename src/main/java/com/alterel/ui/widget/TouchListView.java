package com.alterel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of the process screens; rows are swiped away through the touch listener set on it
 * (LockAndDimissListTouchListener).
 */
public class TouchListView extends ListView {

	public TouchListView(Context context) {
		super(context);
	}

	public TouchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

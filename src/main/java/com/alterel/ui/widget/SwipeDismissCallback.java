package com.alterel.ui.widget;

import android.view.View;
import android.widget.ListView;

/**
 * What LockAndDimissListTouchListener asks and tells about the rows of its list.
 */
public interface SwipeDismissCallback {

	/** A swipe began on the row at this position. */
	void onSwipeStart(int position);

	/** The views around a row being removed may follow its animation. */
	void onAnimateViews(View headerView, View animView, View bottomView, View listItem, int type);

	boolean isSwipeEnabled();

	/** A locked row cannot be swiped away. */
	boolean isItemLocked(int position);

	/** The rows at these positions were swiped away, highest position first. */
	void onDismiss(ListView list, int[] positions);

	/** Every dismiss animation has ended. */
	void onDismissFinished();

	/** A pinned row (a header) takes no touch. */
	boolean isPinned(int position);
}

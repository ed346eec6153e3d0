/*
 * Ends a highlight slide: it hides the slid view and clears the activity's active item, so that
 * item can be highlighted again.
 */
package com.alterel.ui.boost;

import android.view.View;

import com.alterel.ui.widget.HideAnimationListener;

class HighlightEndCallback implements HideAnimationListener {
	final HighlightItemTask parentTask;
	HighlightEndCallback(HighlightItemTask task) {
		parentTask = task;
	}
	@Override
	public void onHideEnd(View v) {
		if (v != null) {
			v.setVisibility(View.INVISIBLE);
		}
		
		parentTask.activity.activeItem = null;
	}
}

package com.alterel.ui.process;

import android.view.View;
import android.widget.ListView;

import com.alterel.func.process.ProcessKiller;

/**
 * Rows of the cool-down list swiped away: the app is stopped and taken off the list; the result
 * shows once none is left. No swipes while the clean runs.
 */
class SwipeDismissCallback implements com.alterel.ui.widget.SwipeDismissCallback {
	final CpuNormalActivity activity;

	SwipeDismissCallback(CpuNormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwipeStart(int position) {
	}

	@Override
	public void onAnimateViews(View headerView, View animView, View bottomView, View listItem, int type) {
	}

	@Override
	public boolean isSwipeEnabled() {
		return !activity.cleaning;
	}

	@Override
	public boolean isItemLocked(int position) {
		return false;
	}

	@Override
	public void onDismiss(ListView list, int[] positions) {
		for (int position : positions) {
			if (position >= 0 && position < activity.processes.size()) {
				ProcessKiller.killBackgroundProcess(activity.processes.remove(position).packageName);
			}
		}
	}

	@Override
	public void onDismissFinished() {
		if (activity.processes.isEmpty()) {
			activity.showResult();
		}
	}

	@Override
	public boolean isPinned(int position) {
		return false;
	}
}

package com.alterel.boost.acc.ui.widget;

import android.view.View;
import android.widget.AbsListView;

import com.alterel.boost.lowbattery.LowBatteryManager;
import com.alterel.dao.AchievementItem;

/**
 * Rows slide in only while the list is at rest; reaching the footer loads the next ten older
 * entries.
 */
class TimeLineScrollListener implements AbsListView.OnScrollListener {
    static final int PAGE_SIZE = 10;

    final TimeLineLayout layout;

    TimeLineScrollListener(TimeLineLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        layout.animationState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The footer is the last row; more than the footer alone means entries were loaded.
        if (!layout.hasMore || layout.isLoading || totalItemCount <= 1
                || firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }
        layout.isLoading = true;
        layout.progressBar.setVisibility(View.VISIBLE);
        AchievementItem oldest = layout.timeLineEntries.get(layout.timeLineEntries.size() - 2);
        LowBatteryManager.getInstance().loadDataAsync(layout, oldest.getTime(), PAGE_SIZE, false);
    }
}

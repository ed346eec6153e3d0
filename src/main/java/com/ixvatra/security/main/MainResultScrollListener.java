/*
 * Watches scrolling on the result list and sets the fragment's reported flag the first time the
 * user starts a touch scroll.
 */
package com.ixvatra.security.main;

import android.widget.AbsListView;

class MainResultScrollListener implements AbsListView.OnScrollListener {
    final MainResultFragment fragment;

    MainResultScrollListener(MainResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 1 is AbsListView.SCROLL_STATE_TOUCH_SCROLL. Idle and fling states leave the flag
        // alone, and nothing here resets it once it is true.
        if (scrollState == 1 && !this.fragment.reported) {
            this.fragment.reported = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}

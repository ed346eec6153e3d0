/*
 * Forwards scroll events from the result list to ResultView. Scroll-state changes go to the view's
 * listView, and scroll positions go to onListScroll.
 */
package com.alterel.ui.resultpage.lite;

import android.widget.AbsListView;

class ResultScrollListener implements AbsListView.OnScrollListener {
    final ResultView view;

    ResultScrollListener(ResultView view){
        this.view=view;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // set isFromBoost on the first touch scroll
        if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState
                && !this.view.isFromBoost) {
            // Nothing here clears the flag, so it stays true after the first touch scroll.
            this.view.isFromBoost = true;
        }
        // Runs for every state change, including the touch scroll that sets the flag.
        this.view.listView.onScrollStateChanged(scrollState);
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        this.view.onListScroll(view,firstVisibleItem, visibleItemCount,totalItemCount);
    }

}

package com.alterel.functionfragment;

import android.widget.AbsListView;

/**
 * Follows the junk list's scrolling: the process tip closes while it moves, and when it comes to
 * rest the page re-enables the list and may show the tip.
 */
class ListScrollListener implements AbsListView.OnScrollListener {
    final JunkStandardFragment this$;

    ListScrollListener(JunkStandardFragment delegate) {
        this$ = delegate;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            if (this$.listShown && !this$.cleaning) {
                this$.onScrollStopped();
            }
        } else {
            this$.lastScrollTime = System.currentTimeMillis();
            this$.dismissPopup();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}

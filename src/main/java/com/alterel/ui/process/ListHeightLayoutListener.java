package com.alterel.ui.process;

import android.view.ViewTreeObserver;
import android.widget.AbsListView;

import com.alterel.util.ViewUtils;

/**
 * One-shot layout listener that sizes the list header view to match the header container once the
 * container has been measured.
 */
class ListHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ProcessManagerActivity activity;

    ListHeightLayoutListener(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so the sizing runs on the first global layout only and later layouts
        // never resize the header.
        activity.headerContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        // A headerHeight of 0 means not yet measured. If it is still 0 after measuring, the header
        // view is left as it is.
        if (activity.headerHeight == 0) {
            activity.headerHeight = activity.headerContainer.getHeight();
            if (activity.headerHeight > 0 && activity.listHeaderView != null) {
                AbsListView.LayoutParams param = (AbsListView.LayoutParams) activity.listHeaderView.getLayoutParams();
                if (param != null) {
                    // The header container's height plus 5 dp of spacing.
                    param.height = activity.headerHeight + ViewUtils.dp2px(5.0f);
                } else {
                    param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, activity.headerHeight + ViewUtils.dp2px(5.0f));
                }
                activity.listHeaderView.setLayoutParams(param);
            }
        }
    }
}

package com.alterel.ui.process;

import android.view.ViewTreeObserver;
import android.widget.AbsListView;

import com.alterel.util.ViewUtils;

/**
 * One-shot layout listener that sizes the list footer view to match the bottom button once the
 * button has been measured.
 */
class ListHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ProcessManagerActivity activity;

    ListHeightLayoutListener(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so the sizing runs on the first global layout only and later layouts
        // never resize the footer.
        activity.bottomButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        // A layoutHeight of 0 means not yet measured. If it is still 0 after measuring, the footer
        // view is left as it is.
        if (activity.layoutHeight == 0) {
            activity.layoutHeight = activity.bottomButton.getHeight();
            if (activity.layoutHeight > 0 && activity.footerView != null) {
                AbsListView.LayoutParams param = (AbsListView.LayoutParams) activity.footerView.getLayoutParams();
                if (param != null) {
                    // The bottom button's height plus 5 dp of spacing.
                    param.height = activity.layoutHeight + ViewUtils.dp2px(5.0f);
                } else {
                    param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, activity.layoutHeight + ViewUtils.dp2px(5.0f));
                }
                activity.footerView.setLayoutParams(param);
            }
        }
    }
}

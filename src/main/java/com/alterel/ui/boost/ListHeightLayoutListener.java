/*
 * Runs once after a layout pass and sets the list footer's height to the clean button's height
 * plus 2 dp.
 */
package com.alterel.ui.boost;

import android.view.ViewTreeObserver;
import android.widget.AbsListView;

import com.alterel.util.ViewUtils;

class ListHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final BoostMainActivity activity;
	ListHeightLayoutListener(BoostMainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onGlobalLayout() {
		// The listener removes itself first, so it runs only once, even when the button has no
		// height yet.
		activity.cleanButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		int layoutheight = activity.cleanButton.getHeight();		
		if (layoutheight > 0 && activity.footerView != null) {
			AbsListView.LayoutParams layoutparams = (AbsListView.LayoutParams)activity.footerView.getLayoutParams();
			if (layoutparams != null) {
				// E.g. a 120 px button, with 2 dp equal to 4 px, gives a 124 px footer.
				layoutparams.height = layoutheight + ViewUtils.dpToPx(2.0F);
			} else {
				// Width -1 is MATCH_PARENT.
				layoutparams = new AbsListView.LayoutParams(-1, layoutheight + ViewUtils.dpToPx(2.0F));
			}
			
			activity.footerView.setLayoutParams(layoutparams);
		}
	}
}

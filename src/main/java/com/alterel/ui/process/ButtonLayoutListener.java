package com.alterel.ui.process;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

import com.alterel.util.ViewUtils;

/**
 * One-shot: once a screen's bottom button is measured, its list's footer takes the button's
 * height plus 2 dp, so the last row is not hidden under the bottom bar.
 */
class ButtonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final View button;
	private final View footer;

	ButtonLayoutListener(AppAbnormalActivity activity) {
		this(activity.cleanButton, activity.footerView);
	}

	ButtonLayoutListener(CpuNormalActivity activity) {
		this(activity.cleanButton, activity.footerView);
	}

	private ButtonLayoutListener(View button, View footer) {
		this.button = button;
		this.footer = footer;
	}

	@Override
	public void onGlobalLayout() {
		button.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		int height = button.getHeight();
		if (height > 0 && footer != null) {
			footer.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, height + ViewUtils.dp2px(2.0f)));
		}
	}
}

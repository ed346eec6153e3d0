package com.alterel.ui.style;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Gives the app's lists and their badges a flat look: no over-scroll glow at their edges; shows
 * the title bar's menu popup under its button.
 */
public class ListViewStyler {

	public static void apply(View view) {
		view.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	/** Shows the popup under the anchor (the title's menu button), or hides it if showing. */
	public static void showPopup(PopupWindow popup, View anchor) {
		if (popup == null || anchor == null) {
			return;
		}
		if (popup.isShowing()) {
			popup.dismiss();
		} else {
			popup.showAsDropDown(anchor);
		}
	}
}

package com.alterel.ui.style;

import android.view.View;

/**
 * Gives the app's lists and their badges a flat look: no over-scroll glow at their edges.
 */
public class ListViewStyler {

	public static void apply(View view) {
		view.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}
}

package com.alterel.ui.resultpage.lite;

import android.view.View;

import com.alterel.boost.R;

/**
 * A result row that offers an action (cool the CPU, stop slow apps, free space...): started is
 * true once the action has been done, and the row then shows what it did instead of its button.
 */
public class BaseResultItem extends MainResultItem {
	public boolean started = false;

	/** Shows the row's picture area, where the item puts its animated icon. */
	protected void showBoostLayout() {
		holder.animator.setDisplayedChild(0);
		holder.normalIcon.setVisibility(View.GONE);
		holder.boostIcon.setVisibility(View.VISIBLE);
	}

	/** Shows the row's own picture instead of the picture area. */
	protected void showNormalLayout() {
		holder.animator.setDisplayedChild(0);
		holder.normalIcon.setVisibility(View.VISIBLE);
		holder.boostIcon.setVisibility(View.GONE);
	}

	/** Gives the row's button the look of the page's actions: white text on green. */
	protected void styleActionButton() {
		holder.normalButton.setVisibility(View.VISIBLE);
		holder.normalButton.setBackgroundResource(R.drawable.bottom_btn_green_pressed_bg);
		holder.normalButton.setTextColor(0xFFFFFFFF);
	}
}

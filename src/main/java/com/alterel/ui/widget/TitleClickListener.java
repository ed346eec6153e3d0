package com.alterel.ui.widget;

/**
 * Told by FlatTitleLayout which part of the title bar was tapped.
 */
public interface TitleClickListener {
	void onTitleClick(FlatTitleLayout.ClickType type);
}

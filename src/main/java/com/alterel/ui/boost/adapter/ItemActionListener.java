package com.alterel.ui.boost.adapter;

/**
 * Told by a boost item when its update (and the icon animation it started) is done.
 */
public interface ItemActionListener {
	void onAction();
}

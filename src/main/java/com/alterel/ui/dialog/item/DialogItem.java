package com.alterel.ui.dialog.item;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * One row of a dialog built from items: inflates its layout into contentView and tells the dialog
 * its layout params; a key event it raises (a button's back) goes to the window holding it.
 */
public abstract class DialogItem {
	protected final Context context;
	protected final View contentView;

	public DialogItem(Context context) {
		this.context = context;
		this.contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
	}

	protected abstract int getLayoutId();

	public abstract LinearLayout.LayoutParams createLayoutParams();

	/** Hands the key to the root of the window the item is shown in (a back key closes it). */
	void onKeyEvent(KeyEvent event) {
		contentView.getRootView().dispatchKeyEvent(event);
	}
}

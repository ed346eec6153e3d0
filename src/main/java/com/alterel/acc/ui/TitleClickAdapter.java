/*
 * Forwards any title click, whatever its type, to the owning window's callback as a back press, if
 * a callback is set.
 */
package com.alterel.acc.ui;

import com.alterel.ui.widget.FlatTitleLayout;
import com.alterel.ui.widget.TitleClickListener;

class TitleClickAdapter implements TitleClickListener {

	TitleClickAdapter(AutoStopWindow owner) {
		this.owner = owner;
	}

	@Override
	public void onTitleClick(FlatTitleLayout.ClickType clickType) {
		if (owner.callback != null)
			owner.callback.onBackPress();
	}

	final AutoStopWindow owner;
}

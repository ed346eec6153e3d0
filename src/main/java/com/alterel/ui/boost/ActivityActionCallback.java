/*
 * Receives item action callbacks for the boost screen activity it holds; onAction does nothing
 * with them.
 */
package com.alterel.ui.boost;

import com.alterel.ui.boost.adapter.ItemActionListener;

class ActivityActionCallback implements ItemActionListener {
	final BoostMainActivity activity;
	ActivityActionCallback(BoostMainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onAction() {
	}
}

/*
 * Forwards colour-level changes to the boost activity's handler as message 9 with the level in
 * arg1, ignoring them when there is no handler or once the result is shown.
 */
package com.alterel.ui.boost;

import com.ixvatra.security.util.ColorListener;

class BoostHandlerCallback implements ColorListener {

	final BoostMainActivity activity;

	BoostHandlerCallback(BoostMainActivity boostMainActivity) {
		this.activity = boostMainActivity;
	}

	@Override
	public void onLevelChanged(int level) {
		if (this.activity.handler2 == null || this.activity.isResultShown) {
			return;
		}
		// Drops any queued level message first, so only the newest level is delivered.
		this.activity.handler2.removeMessages(9);
		this.activity.handler2.sendMessage(this.activity.handler2.obtainMessage(9, level, 0));
	}
}

/*
 * Counts the released memory down in roughly ten steps, sending each formatted value through the
 * callback every 50 ms on the calling thread, then signals done.
 */
package com.alterel.ui.boost;

import com.alterel.boost.R;
import com.alterel.base.SizeFormatter;

class MemoryBoostAnimation implements Runnable {

	final BoostMainActivity activity;
	final BoostStatusListener callback;

	MemoryBoostAnimation(BoostMainActivity boostMainActivity, BoostStatusListener callback) {
		this.activity = boostMainActivity;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Example: 1000 bytes gives a step of 100 and the frames 1000, 900 and so on down to 0,
		// eleven in all. 5 bytes gives a step of 5 and the frames 5 and 0. A negative amount shows
		// no frame and goes straight to onDone.
		long avg = this.activity.releasedBytes / 10;
		if (avg <= 0) {
			avg = this.activity.releasedBytes;
		}
		// a zero step would never end the countdown
		if (avg <= 0) {
			avg = 1;
		}

		String content = "";
		long newValue = this.activity.releasedBytes;
		while (newValue >= 0) {
			content = this.activity.boostLogic.getFormattedString(this.activity.hostContext, R.string.boost_memeory_item_boostting, SizeFormatter.formatColored(newValue, BoostUiHelper.getLevelColor(this.activity.memoryStatus)));
			callback.onText(content);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			newValue = newValue - avg;
		}
		callback.onDone();
	}
}

/*
 * Shows a cooling countdown: the activity's CPU temperature goes through the code-14 cooling text
 * to the callback and is then lowered by one every 300 ms, after which done is signalled.
 */
package com.alterel.ui.boost;

import com.alterel.util.MathUtils;

class CpuTempAnimation implements Runnable {

	final BoostMainActivity activity;
	final BoostStatusListener callback;

	CpuTempAnimation(BoostMainActivity boostMainActivity, BoostStatusListener callback) {
		this.activity = boostMainActivity;
		this.callback = callback;
	}

	@Override
	public void run() {
		int random = MathUtils.random(2, 4);
		String content = "";
		// The bound is inclusive, so a draw of 3 shows four values, for example 45, 44, 43 and 42,
		// over about 1.2 s.
		for (int i = 0; i <= random; i++) {
			int value = this.activity.cpuTemperature - i;
			content = this.activity.boostLogic.getCpuItemContent(this.activity.hostContext, value, 14, true);
			callback.onText(content);
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		callback.onDone();
	}
}

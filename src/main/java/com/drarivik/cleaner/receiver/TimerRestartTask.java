/*
 * Posted to the main looper by ScreenOffHandler on screen-off. It cancels any pending clean timer
 * in its owner and schedules a new ProcessCleanTask 30 s later, so repeated screen-offs keep only
 * the latest clean.
 */
package com.drarivik.cleaner.receiver;

import java.util.Timer;

class TimerRestartTask implements Runnable {

	final ScreenOffHandler owner;
	
	TimerRestartTask(ScreenOffHandler owner) {
		
		this.owner = owner;
	}

	@Override
	public void run() {
		if( (null != owner.timer) ) {
			owner.timer.cancel();
			owner.timer = null;
		}

		owner.timer = new Timer();
		owner.timer.schedule(new ProcessCleanTask(this), 30000);
	}
	
}

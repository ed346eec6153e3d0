package com.ixvatra.security.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a screen's slow work once, on the timer's own thread, a number of seconds after start.
 */
public class TaskTimer {

	/** The work to run when the time is up. */
	public interface Callback {
		void onTimeUp();
	}

	private Callback callback;
	private Timer timer;

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void start(int seconds) {
		timer = new Timer("TaskTimer", true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				if (callback != null) {
					callback.onTimeUp();
				}
			}
		}, seconds * 1000L);
	}
}

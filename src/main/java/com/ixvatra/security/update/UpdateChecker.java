package com.ixvatra.security.update;

import android.content.Context;

import com.ixvatra.security.update.task.UpdateTaskRunner;

/**
 * Starts an update check of the program and its data files from a screen, unless the screen has
 * cancelled its checks; a check asked for while another runs follows it on the background thread.
 */
public class UpdateChecker {
	private final Context context;
	private volatile boolean cancelled = false;

	public UpdateChecker(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * @param manual true when the user asked for the check from the menu
	 */
	public void check(boolean manual) {
		if (cancelled || !UpdateConfig.getInstance().isUpdateReady(context)) {
			UpdateLogger.getInstance().log("update check skipped, manual=" + manual);
			return;
		}
		UpdateLogger.getInstance().log("update check started, manual=" + manual);
		UpdateTaskRunner.run();
	}

	public void cancel() {
		cancelled = true;
	}
}

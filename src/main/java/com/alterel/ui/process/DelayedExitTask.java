package com.alterel.ui.process;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.alterel.processcleaner.OneTapCleanerActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Five seconds after the one-tap shortcut was offered: makes sure its screen can be launched
 * (enabled), then ends the timer.
 */
class DelayedExitTask extends TimerTask {
	private final PackageManager packageManager;
	private final Timer timer;

	DelayedExitTask(PackageManager packageManager, Timer timer) {
		this.packageManager = packageManager;
		this.timer = timer;
	}

	@Override
	public void run() {
		try {
			ComponentName shortcut = new ComponentName(com.ixvatra.security.MoSecurityApplication.getInstance(), OneTapCleanerActivity.class);
			packageManager.setComponentEnabledSetting(shortcut, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		} catch (Exception e) {
			// The component may be unknown on this system; nothing more to do.
		} finally {
			timer.cancel();
		}
	}
}

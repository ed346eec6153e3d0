package com.ixvatra.security;

/**
 * Runs the later start tasks on the background thread after a short delay (single-core devices).
 */
class DelayedInitTask implements Runnable {
	private final MoSecurityApplication app;

	DelayedInitTask(MoSecurityApplication app) {
		this.app = app;
	}

	@Override
	public void run() {
		app.initLaterTasks();
	}
}

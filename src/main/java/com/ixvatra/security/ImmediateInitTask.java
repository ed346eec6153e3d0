package com.ixvatra.security;

/**
 * Runs the later start tasks at once on the background thread (multi-core devices).
 */
class ImmediateInitTask implements Runnable {
	private final MoSecurityApplication app;

	ImmediateInitTask(MoSecurityApplication app) {
		this.app = app;
	}

	@Override
	public void run() {
		app.initLaterTasks();
	}
}

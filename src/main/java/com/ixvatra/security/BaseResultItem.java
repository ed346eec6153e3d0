package com.ixvatra.security;

import com.alterel.service.PermanentService;

/**
 * Runs when the binder to PermanentService is ready: starts the service as well, so that it keeps
 * running after the bind ends.
 */
class BaseResultItem implements Runnable {
	private final MoSecurityApplication app;

	BaseResultItem(MoSecurityApplication app) {
		this.app = app;
	}

	@Override
	public void run() {
		PermanentService.start(app);
	}
}

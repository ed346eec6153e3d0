package com.alterel.func.process;

import com.alterel.watcher.AbnormalCpuApp;

/**
 * An app the CPU watcher found costly, as the abnormal-CPU notice names it.
 */
public class ExpensiveApp {
	private final AbnormalCpuApp app;

	public ExpensiveApp(AbnormalCpuApp app) {
		this.app = app;
	}

	public AbnormalCpuApp getApp() {
		return app;
	}
}

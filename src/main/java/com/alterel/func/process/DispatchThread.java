/*
 * Background thread that hands the scan callback's collected package names to its cleaner's
 * handlePackages.
 */
package com.alterel.func.process;

class DispatchThread extends Thread {
	final ProcessScanCallback callback;

	DispatchThread(ProcessScanCallback cb) {
		callback = cb;
	}

	public void run() {
		callback.owner.handlePackages(callback.collected);
	}
}

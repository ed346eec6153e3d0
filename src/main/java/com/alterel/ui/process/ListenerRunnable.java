/*
 * Runnable that calls dispatchResult on the given CpuScanManager.
 */
package com.alterel.ui.process;

class ListenerRunnable implements Runnable {
	final CpuScanManager task;

	ListenerRunnable(CpuScanManager ctrl) {
		task = ctrl;
	}

	@Override
	public void run() {
		task.dispatchResult();
	}
}

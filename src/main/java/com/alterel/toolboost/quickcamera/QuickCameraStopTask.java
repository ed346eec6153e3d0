/*
 * Runnable posted by scheduleTeardown that calls the manager's teardown on the background handler
 * thread.
 */
package com.alterel.toolboost.quickcamera;

class QuickCameraStopTask implements Runnable {

	final QuickCameraManager manager;

	QuickCameraStopTask(QuickCameraManager manager) {
		this.manager = manager;
	}

    @Override
    public void run() {
        manager.teardown();
    }
}

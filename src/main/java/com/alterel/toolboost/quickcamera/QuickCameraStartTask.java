/*
 * Runnable posted by scheduleSetup that calls the manager's setup on the background handler
 * thread.
 */
package com.alterel.toolboost.quickcamera;

class QuickCameraStartTask implements Runnable {

	final QuickCameraManager manager;

	QuickCameraStartTask(QuickCameraManager manager) {
		this.manager = manager;
	}
	
    @Override
    public void run() {
        manager.setup();
    }
}

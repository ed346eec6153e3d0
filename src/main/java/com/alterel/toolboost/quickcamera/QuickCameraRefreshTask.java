/*
 * Runnable whose only work is asking the owning manager to hide the guide.
 */
package com.alterel.toolboost.quickcamera;

class QuickCameraRefreshTask implements Runnable {
    final QuickCameraManager owner;

    QuickCameraRefreshTask(QuickCameraManager self) {
        owner = self;
    }

    @Override
    public void run() {
        owner.hideGuide();
    }
}

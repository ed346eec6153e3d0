/*
 * Retry task that MotionDetector posts after an undetermined result; it opens another sampling
 * window while holding the detector's lock.
 */
package com.alterel.boost.sceneengine.mainengine.monitor;

class StartSamplingTask implements Runnable {
    final MotionDetector owner;
    StartSamplingTask (MotionDetector owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        synchronized (owner.lock) {
            owner.startSampling();
        }
    }
};

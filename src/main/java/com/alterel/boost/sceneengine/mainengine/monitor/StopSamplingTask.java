/*
 * Timeout task that MotionDetector posts when a window opens. It ends the window under the
 * detector's lock and passes a 0 or 1 decision to the callback outside the lock.
 */
package com.alterel.boost.sceneengine.mainengine.monitor;

class StopSamplingTask implements Runnable {
    final MotionDetector owner;
    StopSamplingTask (MotionDetector owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int result = -1;

        synchronized (owner.lock) {
            result = owner.stopSampling();
        }

        //通知结果
        if (result != -1) {
            if (owner.callback != null) {
                owner.callback.onMotionResult(result);
            }
        }
    }
};

/*
 * Receives MotionDetector's decision: 0 for stationary, 1 for moving.
 */
package com.alterel.boost.sceneengine.mainengine.monitor;

public interface MotionCallback {

        public void onMotionResult(final int detected);
}

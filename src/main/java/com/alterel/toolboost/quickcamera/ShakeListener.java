/*
 * Callback that ShakeDetector invokes when a sampled movement rate reaches its threshold.
 */
package com.alterel.toolboost.quickcamera;

public interface ShakeListener {
    public void onShake();
}

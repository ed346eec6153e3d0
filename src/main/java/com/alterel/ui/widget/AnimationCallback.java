package com.alterel.ui.widget;

/**
 * Told by UFOView when its animation starts, when it is about to finish (the time left given),
 * and when it is cancelled.
 */
public interface AnimationCallback {
    void onStart();

    void onFinishing(long remaining);

    void onCancel();
}

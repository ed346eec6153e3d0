package com.alterel.notification.normal;

/**
 * Told what happens to a notification: state 1 when it is shown, 2 when the user taps it.
 */
public interface NotifyCallback {
    void onNotifyStateChanged(int id, int state);
}

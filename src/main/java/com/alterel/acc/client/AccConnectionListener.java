package com.alterel.acc.client;

/**
 * Listener for AccService connection-state changes.
 */
public interface AccConnectionListener {

    /**
     * Invoked from the binder death recipient, on a binder thread.
     */
    void onDied();

    void onConnectionChanged(boolean connected);
}

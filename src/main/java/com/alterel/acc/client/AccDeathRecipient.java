/*
 * Receives the binder death notice for the AccService connection and forwards it as onDied to the
 * listener that AccServiceConnection sets after linking. While no listener is set, a death is
 * ignored.
 */
package com.alterel.acc.client;

import android.os.IBinder;

class AccDeathRecipient implements IBinder.DeathRecipient {

    /**
     * IBinder.DeathRecipient callback.
     * Delegates to the connection listener.
     */
    public void binderDied() {
        if (listener != null) {
            listener.onDied();
        }
    }

    public void setListener(AccConnectionListener listener) {
        this.listener = listener;
    }

    final AccServiceConnector connector;
    private AccConnectionListener listener;

    AccDeathRecipient(AccServiceConnector connector) {
        this.connector = connector;
        listener = null;
    }
}

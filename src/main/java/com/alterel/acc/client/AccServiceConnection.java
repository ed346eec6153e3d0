/*
 * Stores the connector's service proxy when the bind completes and clears it on disconnect,
 * telling the listener in both cases. On connect it also links the connector's death recipient, so
 * a dead service process reaches the listener's onDied.
 */
package com.alterel.acc.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.alterel.acc.service.IAccService;
import com.alterel.acc.service.IAccService$Stub;

/**
 * ServiceConnection for AccService.
 * Delivers connection state changes to the listener.
 */
class AccServiceConnection implements ServiceConnection {

    public void onServiceConnected(ComponentName componentName, IBinder binder) {
        if (binder == null) return;

        connector.service = IAccService$Stub.asInterface(binder);
        // With a null listener, the proxy is still stored, but nothing is notified and no death
        // link is made.
        if (listener != null && connector.service != null) {
            listener.onConnectionChanged(true);

            // Register death recipient to detect abnormal disconnects
            if (connector.deathRecipient != null) {
                connector.deathRecipient.setListener(listener);
                try {
                    binder.linkToDeath(connector.deathRecipient, 0);
                    // bound is set only when linkToDeath succeeded, and that is what lets unbind
                    // call unlinkToDeath.
                    connector.bound = true;
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onServiceDisconnected(ComponentName componentName) {
        // Clearing the proxy makes isConnected false, but the connection object stays in the
        // connector, so bind keeps returning false until unbind runs.
        connector.service = null;
        if (listener != null) {
            listener.onConnectionChanged(false);
        }
    }

    final AccServiceConnector connector;
    final AccConnectionListener listener;

    AccServiceConnection(AccServiceConnector connector, AccConnectionListener listener) {
        this.connector = connector;
        this.listener = listener;
    }
}

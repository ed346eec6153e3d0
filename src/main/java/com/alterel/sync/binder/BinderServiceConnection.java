/*
 * Completes the bind started by BinderConnector: on connect it wraps the raw binder, clears the
 * in-progress flag and notifies queued callbacks; on disconnect it clears both so the next connect
 * binds again.
 */
package com.alterel.sync.binder;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class BinderServiceConnection implements ServiceConnection {
    final BinderConnector connector;

    BinderServiceConnection(BinderConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onServiceDisconnected(ComponentName paramComponentName) {
        connector.binder = null;
        connector.connecting = false;
    }

    @Override
    public void onServiceConnected(ComponentName paramComponentName,
                                   IBinder paramIBinder) {

        connector.binder = BinderObtainer.Stub.asInterface(paramIBinder);
        connector.connecting = false;
        // Runs after the binder is set, so callbacks find it ready.
        connector.notifyCallbacks();
    }
}

/*
 * Keeps one process-wide connection to the service's binder obtainer. Callers register a callback
 * through connect; the first caller starts the bind and later ones only queue.
 * BinderServiceConnection sets the binder and calls notifyCallbacks once the service connects.
 */
package com.alterel.sync.binder;

import android.content.Context;
import android.content.Intent;

import com.alterel.service.PermanentService;

import java.util.ArrayList;

class BinderConnector {
    private static BinderConnector instance = null;

    BinderObtainer binder = null;
    boolean connecting = false;

    private ArrayList<BinderCallback> callbacks = new ArrayList<BinderCallback>();

    private BinderConnector() {}

    public static synchronized BinderConnector getInstance() {
        if (instance == null) {
            instance = new BinderConnector();
        }
        return instance;
    }

    /**
     * With a binder already set, the callback runs at once and is not stored; otherwise it is
     * queued, and unless a bind is in progress the application context binds to PermanentService
     * with auto-create.
     */
    public void connect(Context context,
                        BinderCallback callback) {
        if (binder != null) {
            callback.onBinderReady();
            return;
        }
        synchronized (callbacks) {
            callbacks.add(callback);
        }
        if(connecting)
            return;
        connecting = true;
        Context applicationContext = context.getApplicationContext();
        final Intent serviceIntent = new Intent();
        serviceIntent.setClass(applicationContext, PermanentService.class);
        applicationContext.bindService(serviceIntent,
                new BinderServiceConnection(this),
                Context.BIND_AUTO_CREATE);
    }

    /**
     * Callbacks stay in the list after this runs, so each one fires again on any later reconnect
     * until removeCallback drops it.
     */
    final synchronized void notifyCallbacks() {
        synchronized (callbacks) {
            for(BinderCallback callback : callbacks) {
                callback.onBinderReady();
            }
        }
    }

    public void removeCallback(BinderCallback callback) {
        synchronized (callbacks) {
            if(callbacks.contains(callback))
                callbacks.remove(callback);
        }
    }
}

package com.alterel.sync.binder;

import android.content.Context;

/**
 * Binds to PermanentService through BinderConnector and runs the given task each time the binder
 * is ready.
 */
public class BinderCallback {
    private final Runnable onReady;

    public BinderCallback(Runnable onReady) {
        this.onReady = onReady;
    }

    public void bind(Context context) {
        BinderConnector.getInstance().connect(context, this);
    }

    void onBinderReady() {
        onReady.run();
    }
}

package com.alterel.sync.binder.impl;

import android.os.Binder;
import android.os.IBinder;

/**
 * The binder that BinderContainer builds for ForgroundWindowListener.
 */
public class ForgroundWindowListenerImpl extends Binder implements ForgroundWindowListener {

    public ForgroundWindowListenerImpl() {
        attachInterface(this, ForgroundWindowListener.class.getName());
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}

package com.alterel.sync.binder.impl;

import android.os.Binder;
import android.os.IBinder;

/**
 * The binder that BinderContainer builds for UpdateController.
 */
public class UpdateControllerImpl extends Binder implements UpdateController {

    public UpdateControllerImpl() {
        attachInterface(this, UpdateController.class.getName());
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}

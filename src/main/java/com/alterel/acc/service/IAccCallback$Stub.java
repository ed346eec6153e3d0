/*
 * Receiving side of the IAccCallback binder interface: subclasses implement the five callbacks,
 * and onTransact turns each incoming transaction code into a call on them. asInterface returns the
 * in-process object when the binder is local, and otherwise wraps the binder in AccCallbackProxy.
 * The order in which onTransact reads each parcel must match the order in which the proxy writes
 * it.
 */
package com.alterel.acc.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IAccCallback$Stub extends Binder implements IAccCallback {

    /**
     * Transaction codes; the proxy must send the same numbers for each method.
     */
    static final int TRANSACTION_onEnabledChanged = 1;

    static final int TRANSACTION_onPackagesResult = 2;

    static final int TRANSACTION_onPackageStopped = 3;

    static final int TRANSACTION_onStepResult = 4;

    static final int TRANSACTION_onComplete = 5;

    public IAccCallback$Stub() {
        attachInterface(this, "com.alterel.acc.service.IAccCallback");
    }

    /**
     * A null binder gives null, and a local binder that implements IAccCallback is used directly,
     * without marshalling.
     */
    public static IAccCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface("com.alterel.acc.service.IAccCallback");
        IAccCallback callback = null;
        if (iInterface != null && iInterface instanceof IAccCallback) {
            callback = (IAccCallback) iInterface;
        } else {
            callback = new AccCallbackProxy(binder);
        }
        return callback;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Each known code checks the interface descriptor, reads its arguments, calls the method and
     * writes an empty reply. Codes not listed fall back to Binder's default handling.
     */
    @Override
    public boolean onTransact(int i, Parcel data, Parcel paramParcel2, int paramInt2)
            throws RemoteException {
        boolean result = true;
        switch (i) {
            default:
                result = super.onTransact(i, data, paramParcel2, paramInt2);
                break;
            // Reply for the interface-descriptor query.
            case INTERFACE_TRANSACTION:
                paramParcel2.writeString("com.alterel.acc.service.IAccCallback");
                break;
            case TRANSACTION_onComplete:
                // enforceInterface rejects a parcel written for a different descriptor before any
                // argument is read.
                data.enforceInterface("com.alterel.acc.service.IAccCallback");
                onComplete();
                paramParcel2.writeNoException();
                break;
            case TRANSACTION_onPackageStopped:
                data.enforceInterface("com.alterel.acc.service.IAccCallback");
                onPackageStopped(data.readString());
                paramParcel2.writeNoException();
                break;
            case TRANSACTION_onPackagesResult:
                data.enforceInterface("com.alterel.acc.service.IAccCallback");
                // The package list is read before the int result code.
                onPackagesResult(
                        data.createStringArrayList(),
                        data.readInt());
                paramParcel2.writeNoException();
                break;
            case TRANSACTION_onStepResult:
                data.enforceInterface("com.alterel.acc.service.IAccCallback");
                // Arguments are read as package, step, result, then a boolean.
                String pkgName = data.readString();
                int step = data.readInt();
                int result1 = data.readInt();
                // The boolean travels as an int; any nonzero value means true.
                boolean alertShown = data.readInt() != 0;
                onStepResult(pkgName, step, result1, alertShown);
                paramParcel2.writeNoException();
                break;
            case TRANSACTION_onEnabledChanged:
                data.enforceInterface("com.alterel.acc.service.IAccCallback");
                onEnabledChanged(data.readInt() != 0 ? true : false);
                paramParcel2.writeNoException();
                break;
        }
        return result;
    }
}

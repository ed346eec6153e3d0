/*
 * Receiving side of the IAccService binder interface: onTransact decodes the five transaction
 * codes into calls on the subclass and writes any return value after the no-exception marker.
 * asInterface returns the local object in-process, or an AccServiceProxy around a remote binder.
 * Argument and reply order must match the proxy exactly.
 */
package com.alterel.acc.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IAccService$Stub extends Binder implements IAccService {

    /**
     * Transaction codes; the proxy must send the same numbers for each method.
     */
    static final int TRANSACTION_isEnabled = 1;

    static final int TRANSACTION_registerCallback = 2;

    static final int TRANSACTION_killPackages = 3;

    static final int TRANSACTION_getState = 4;

    static final int TRANSACTION_stopPackage = 5;

    public IAccService$Stub() {
        attachInterface(this, "com.alterel.acc.service.IAccService");
    }

    /**
     * A null binder gives null; a local binder is cast directly instead of wrapped.
     */
    public static IAccService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface("com.alterel.acc.service.IAccService");
        IAccService service = null;
        if (iInterface != null && iInterface instanceof IAccService) {
            service = (IAccService) iInterface;
        } else {
            service = new AccServiceProxy(binder);
        }
        return service;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int transactCode, Parcel data, Parcel paramParcel2, int paramInt2)
            throws RemoteException {
        boolean result = true;
        switch (transactCode) {
        default:
            result = super.onTransact(transactCode, data, paramParcel2, paramInt2);
            break;
        case INTERFACE_TRANSACTION:
            paramParcel2.writeString("com.alterel.acc.service.IAccService");
            break;
        case TRANSACTION_isEnabled:
            data.enforceInterface("com.alterel.acc.service.IAccService");
            // The boolean reply is written as 1 or 0 after writeNoException.
            boolean enabled = isEnabled();
            paramParcel2.writeNoException();
            paramParcel2.writeInt(enabled ? 1 : 0);
            break;
        case TRANSACTION_registerCallback:
            data.enforceInterface("com.alterel.acc.service.IAccService");
            // The caller's binder is wrapped through IAccCallback$Stub.asInterface, so a null
            // binder registers a null callback.
            registerCallback(IAccCallback$Stub.asInterface(data.readStrongBinder()));
            paramParcel2.writeNoException();
            break;
        case TRANSACTION_killPackages:
            data.enforceInterface("com.alterel.acc.service.IAccService");
            // mode is read before the package list; the int result is written after the
            // no-exception marker.
            int mode = data.readInt();
            int i = killPackages(mode, data.createStringArrayList());
            paramParcel2.writeNoException();
            paramParcel2.writeInt(i);
            break;
        case TRANSACTION_stopPackage:
            data.enforceInterface("com.alterel.acc.service.IAccService");
            stopPackage(data.readString());
            paramParcel2.writeNoException();
            break;
        case TRANSACTION_getState:
            data.enforceInterface("com.alterel.acc.service.IAccService");
            int state = getState();
            paramParcel2.writeNoException();
            paramParcel2.writeInt(state);
            break;
        }
        return result;
    }
}

package com.alterel.sync.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of PermanentService's binder: hands out another binder by interface name.
 */
public interface BinderObtainer extends IInterface {

    IBinder getBinder(String key) throws RemoteException;

    /** Serving side; asInterface gives the local object in its own process and a Proxy elsewhere. */
    abstract class Stub extends Binder implements BinderObtainer {
        static final String DESCRIPTOR = "com.alterel.sync.binder.BinderObtainer";
        static final int TRANSACTION_getBinder = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static BinderObtainer asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof BinderObtainer) {
                return (BinderObtainer) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getBinder:
                    data.enforceInterface(DESCRIPTOR);
                    IBinder result = getBinder(data.readString());
                    reply.writeNoException();
                    reply.writeStrongBinder(result);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /** Client side: sends each call to the remote binder. */
        static class Proxy implements BinderObtainer {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public IBinder getBinder(String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    remote.transact(TRANSACTION_getBinder, data, reply, 0);
                    reply.readException();
                    return reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

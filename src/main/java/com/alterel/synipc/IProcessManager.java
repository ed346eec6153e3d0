package com.alterel.synipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the process service: the names of the processes the scene engine watches.
 */
public interface IProcessManager extends IInterface {

    List<String> getProcessNames() throws RemoteException;

    /**
     * Receiving side. Transaction codes and the descriptor must match Proxy.
     */
    abstract class Stub extends Binder implements IProcessManager {

        static final String DESCRIPTOR = "com.alterel.synipc.IProcessManager";

        static final int TRANSACTION_getProcessNames = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when in process, otherwise a Proxy; a null binder gives null.
         */
        public static IProcessManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IProcessManager) {
                return (IProcessManager) iInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_getProcessNames:
                data.enforceInterface(DESCRIPTOR);
                List<String> names = getProcessNames();
                reply.writeNoException();
                reply.writeStringList(names);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Calling side, over any binder (a socket binder from other processes).
         */
        public static class Proxy implements IProcessManager {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public List<String> getProcessNames() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getProcessNames, data, reply, 0);
                    reply.readException();
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

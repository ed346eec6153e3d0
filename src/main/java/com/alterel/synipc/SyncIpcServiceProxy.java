package com.alterel.synipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of ISyncIpcService: writes each call into a transaction on the remote binder, in the
 * way of a generated binder proxy (interface token, then the arguments).
 */
class SyncIpcServiceProxy implements ISyncIpcService {

    static final String DESCRIPTOR = "com.alterel.synipc.ISyncIpcService";
    static final int TRANSACTION_getCount = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_isRunning = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_restartProcesses = IBinder.FIRST_CALL_TRANSACTION + 2;

    private final IBinder remote;

    SyncIpcServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** Sends the call and returns the reply, positioned after the remote's exception header. */
    private Parcel call(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    @Override
    public int getCount() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        Parcel reply = call(TRANSACTION_getCount, data);
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public boolean isRunning() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        Parcel reply = call(TRANSACTION_isRunning, data);
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public void restartProcesses(String launchedApp, int count) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeString(launchedApp);
        data.writeInt(count);
        call(TRANSACTION_restartProcesses, data).recycle();
    }
}

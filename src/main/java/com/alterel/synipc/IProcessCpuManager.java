package com.alterel.synipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.alterel.watcher.AbnormalCpuApp;

import java.util.List;

/**
 * Binder interface of the CPU watcher: the apps found using too much CPU, the total and per-kind
 * CPU figures, and stopping an app.
 */
public interface IProcessCpuManager extends IInterface {

    List<AbnormalCpuApp> getAbnormalCpuApps() throws RemoteException;

    float getTotalCpuUsage() throws RemoteException;

    /**
     * A figure of the watcher by kind: 1 the base CPU temperature, 2 the current one (the pair
     * that AppSettings.getCpuTemperatureTemp stores as {base, temp}).
     */
    float getCpuUsageOfProcess(int kind) throws RemoteException;

    /** Whether the package was held as abnormal; asked once the app is stopped, it is dropped. */
    boolean isAbnormalPackage(String packageName) throws RemoteException;

    void killApp(String packageName) throws RemoteException;

    /**
     * Receiving side. Transaction codes and the descriptor must match Proxy.
     */
    abstract class Stub extends Binder implements IProcessCpuManager {

        static final String DESCRIPTOR = "com.alterel.synipc.IProcessCpuManager";

        static final int TRANSACTION_getAbnormalCpuApps = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getTotalCpuUsage = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getCpuUsageOfProcess = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_isAbnormalPackage = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_killApp = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when in process, otherwise a Proxy; a null binder gives null.
         */
        public static IProcessCpuManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IProcessCpuManager) {
                return (IProcessCpuManager) iInterface;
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
            case TRANSACTION_getAbnormalCpuApps:
                data.enforceInterface(DESCRIPTOR);
                List<AbnormalCpuApp> apps = getAbnormalCpuApps();
                reply.writeNoException();
                reply.writeTypedList(apps);
                return true;
            case TRANSACTION_getTotalCpuUsage:
                data.enforceInterface(DESCRIPTOR);
                float total = getTotalCpuUsage();
                reply.writeNoException();
                reply.writeFloat(total);
                return true;
            case TRANSACTION_getCpuUsageOfProcess:
                data.enforceInterface(DESCRIPTOR);
                float usage = getCpuUsageOfProcess(data.readInt());
                reply.writeNoException();
                reply.writeFloat(usage);
                return true;
            case TRANSACTION_isAbnormalPackage:
                data.enforceInterface(DESCRIPTOR);
                boolean abnormal = isAbnormalPackage(data.readString());
                reply.writeNoException();
                // Booleans travel as ints, 1 for true.
                reply.writeInt(abnormal ? 1 : 0);
                return true;
            case TRANSACTION_killApp:
                data.enforceInterface(DESCRIPTOR);
                killApp(data.readString());
                reply.writeNoException();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Calling side, over any binder (a socket binder from other processes).
         */
        public static class Proxy implements IProcessCpuManager {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            @SuppressWarnings("unchecked")
            public List<AbnormalCpuApp> getAbnormalCpuApps() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getAbnormalCpuApps, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(AbnormalCpuApp.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public float getTotalCpuUsage() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getTotalCpuUsage, data, reply, 0);
                    reply.readException();
                    return reply.readFloat();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public float getCpuUsageOfProcess(int kind) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(kind);
                    remote.transact(TRANSACTION_getCpuUsageOfProcess, data, reply, 0);
                    reply.readException();
                    return reply.readFloat();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isAbnormalPackage(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    remote.transact(TRANSACTION_isAbnormalPackage, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void killApp(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    remote.transact(TRANSACTION_killApp, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

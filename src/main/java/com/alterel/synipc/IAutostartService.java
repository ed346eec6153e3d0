package com.alterel.synipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.alterel.autostarts.core.FreqStartApp;

import java.util.List;

/**
 * Binder interface of the autostart service: the apps that start themselves too often, the
 * abnormal-app ignore list, and stopping those apps.
 */
public interface IAutostartService extends IInterface {

    List<FreqStartApp> getFreqStartApps() throws RemoteException;

    void onFreqStartAppHandled(String packageName) throws RemoteException;

    /**
     * Drops the app's frequent-start record without it having been stopped.
     */
    void clearFreqStart(String packageName) throws RemoteException;

    /**
     * Asks the ignore list (action and type as AbnormalIgnoreManager defines them) about key and
     * returns its answer.
     */
    byte handleAbnormalIgnore(byte action, byte type, String key) throws RemoteException;

    void stopApp(String packageName) throws RemoteException;

    void stopAll() throws RemoteException;

    /**
     * Receiving side. Transaction codes and the descriptor must match Proxy.
     */
    abstract class Stub extends Binder implements IAutostartService {

        static final String DESCRIPTOR = "com.alterel.synipc.IAutostartService";

        static final int TRANSACTION_getFreqStartApps = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onFreqStartAppHandled = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_handleAbnormalIgnore = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_stopApp = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_stopAll = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_clearFreqStart = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when in process, otherwise a Proxy; a null binder gives null.
         */
        public static IAutostartService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IAutostartService) {
                return (IAutostartService) iInterface;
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
            case TRANSACTION_getFreqStartApps:
                data.enforceInterface(DESCRIPTOR);
                List<FreqStartApp> apps = getFreqStartApps();
                reply.writeNoException();
                reply.writeTypedList(apps);
                return true;
            case TRANSACTION_onFreqStartAppHandled:
                data.enforceInterface(DESCRIPTOR);
                onFreqStartAppHandled(data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_clearFreqStart:
                data.enforceInterface(DESCRIPTOR);
                clearFreqStart(data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_handleAbnormalIgnore:
                data.enforceInterface(DESCRIPTOR);
                // action, type and key are read in their write order.
                byte action = data.readByte();
                byte type = data.readByte();
                byte result = handleAbnormalIgnore(action, type, data.readString());
                reply.writeNoException();
                reply.writeByte(result);
                return true;
            case TRANSACTION_stopApp:
                data.enforceInterface(DESCRIPTOR);
                stopApp(data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_stopAll:
                data.enforceInterface(DESCRIPTOR);
                stopAll();
                reply.writeNoException();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Calling side, over any binder (a socket binder from other processes).
         */
        public static class Proxy implements IAutostartService {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public List<FreqStartApp> getFreqStartApps() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getFreqStartApps, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(FreqStartApp.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFreqStartAppHandled(String packageName) throws RemoteException {
                call(TRANSACTION_onFreqStartAppHandled, packageName);
            }

            @Override
            public void clearFreqStart(String packageName) throws RemoteException {
                call(TRANSACTION_clearFreqStart, packageName);
            }

            @Override
            public byte handleAbnormalIgnore(byte action, byte type, String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByte(action);
                    data.writeByte(type);
                    data.writeString(key);
                    remote.transact(TRANSACTION_handleAbnormalIgnore, data, reply, 0);
                    reply.readException();
                    return reply.readByte();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopApp(String packageName) throws RemoteException {
                call(TRANSACTION_stopApp, packageName);
            }

            @Override
            public void stopAll() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_stopAll, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * A call that sends one package name and expects no answer.
             */
            private void call(int code, String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

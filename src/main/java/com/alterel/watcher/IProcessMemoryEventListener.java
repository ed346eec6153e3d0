package com.alterel.watcher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Told by the process memory watcher when a process uses too much memory and when a new sample
 * of the running processes is ready.
 */
public interface IProcessMemoryEventListener extends IInterface {

    void onAbnormalPss(ProcessInfoAbnormalPss info) throws RemoteException;

    void onProcessInfoUpdated() throws RemoteException;

    /** Base of a listener that lives in the watcher's own process. */
    abstract class Stub extends Binder implements IProcessMemoryEventListener {
        public Stub() {
            attachInterface(this, IProcessMemoryEventListener.class.getName());
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

package com.alterel.synipc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The sync IPC service as its clients call it: SyncIpcServiceImpl in the process that serves it,
 * SyncIpcServiceProxy over the socket binder elsewhere.
 */
public interface ISyncIpcService extends IInterface {

    /** The service's build version. */
    int getCount() throws RemoteException;

    boolean isRunning() throws RemoteException;

    void restartProcesses(String launchedApp, int count) throws RemoteException;
}

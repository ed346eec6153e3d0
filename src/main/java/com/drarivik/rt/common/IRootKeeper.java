package com.drarivik.rt.common;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The root keeper service: tells whether a package may keep running.
 */
public interface IRootKeeper extends IInterface {
    boolean isPermitted(String packageName) throws RemoteException;
}

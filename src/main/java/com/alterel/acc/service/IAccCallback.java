/*
 * Callbacks delivered through IAccCallback$Stub: an enabled-state change, a list of packages with
 * a result code, one stopped package, a per-package step result, and completion.
 */
package com.alterel.acc.service;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IAccCallback extends IInterface {

    void onComplete()
            throws RemoteException;

    void onEnabledChanged(boolean enabled)
            throws RemoteException;

    void onPackagesResult(List<String> list, int stop_result)
            throws RemoteException;

    void onPackageStopped(String pkgName)
            throws RemoteException;

    void onStepResult(String pkgName, int step, int result, boolean disableFast)
            throws RemoteException;
}

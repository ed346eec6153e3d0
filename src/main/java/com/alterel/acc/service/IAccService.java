/*
 * Remote contract for stopping packages: register a callback, check whether the service is
 * enabled, stop a list of packages with a mode, stop one package, and read a state code.
 */
package com.alterel.acc.service;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IAccService extends IInterface {

	void registerCallback(IAccCallback callback)
			throws RemoteException;

	boolean isEnabled() throws RemoteException;

	int killPackages(int mode,
			List<String> packages) throws RemoteException;

	void stopPackage(String packageName)
			throws RemoteException;

	int getState() throws RemoteException;
}

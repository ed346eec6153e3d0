/*
 * Client-side Binder stub for IAccService. Each method packs the interface token and its arguments
 * into a Parcel and calls transact on the remote Binder with codes 1 to 5. It rethrows any remote
 * exception through readException and then reads the result, if there is one, from the reply.
 * Results are assigned inside the try and returned after the parcels are recycled. A failed
 * transact therefore throws instead of returning a default value.
 */
package com.alterel.acc.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/* package */class AccServiceProxy implements IAccService {
	private IBinder remote;

	AccServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return this.remote;
	}

	@Override
	public boolean isEnabled() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		boolean result;
		try {
			data.writeInterfaceToken("com.alterel.acc.service.IAccService");
			remote.transact(1, data, reply, 0);
			reply.readException();
			// Any nonzero int counts as enabled.
			result = reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public void registerCallback(IAccCallback cb) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.alterel.acc.service.IAccService");
			// Only the callback's Binder crosses the process boundary; a null callback is sent as
			// a null Binder rather than failing on this side.
			data.writeStrongBinder(cb != null ? cb.asBinder() : null);
			remote.transact(2, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public int killPackages(int progressInterval, List<String> packageNames)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		int result;
		try {
			data.writeInterfaceToken("com.alterel.acc.service.IAccService");
			// The interval goes before the package list, and the service must read them in this
			// order.
			data.writeInt(progressInterval);
			data.writeStringList(packageNames);
			remote.transact(3, data, reply, 0);
			reply.readException();
			// The int returned is whatever the service wrote after its exception header.
			result = reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public int getState() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		int result;
		try {
			data.writeInterfaceToken("com.alterel.acc.service.IAccService");
			remote.transact(4, data, reply, 0);
			reply.readException();
			result = reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public void stopPackage(String packageName) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.alterel.acc.service.IAccService");
			// A null name is passed through to the service unchanged.
			data.writeString(packageName);
			remote.transact(5, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

}

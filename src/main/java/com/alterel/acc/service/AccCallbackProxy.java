/*
 * Client-side Binder stub that turns each IAccCallback call into a Parcel and sends it to the
 * remote object with transact. Each call writes the interface token first and then the arguments
 * in a fixed order. It uses a transaction code from 1 to 5 that the receiving side must match
 * exactly. The reply is checked with readException, so an exception thrown remotely is rethrown
 * here. Both parcels are recycled in a finally block on every path.
 */
package com.alterel.acc.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

 /* package */class AccCallbackProxy implements IAccCallback {
	/**
	 * The Binder that every call is sent to; asBinder returns it so this proxy can be passed on as
	 * a callback.
	 */
	private IBinder remote;

	AccCallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return this.remote;
	}

	@Override
	public void onEnabledChanged(boolean enabled) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.alterel.acc.service.IAccCallback");
			// Booleans travel as ints, true as 1 and false as 0, so the receiver must read an int
			// at this position.
			data.writeInt(!enabled ? 0 : 1);
			remote.transact(1, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void onPackagesResult(List<String> packageNames, int code)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.alterel.acc.service.IAccCallback");
			// The list is written before the code, and the receiver must read them in this same
			// order.
			data.writeStringList(packageNames);
			data.writeInt(code);
			remote.transact(2, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void onPackageStopped(String packageName) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.alterel.acc.service.IAccCallback");
			data.writeString(packageName);
			remote.transact(3, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void onStepResult(String packageName, int progress, int total,
			boolean success) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.alterel.acc.service.IAccCallback");
			data.writeString(packageName);
			data.writeInt(progress);
			data.writeInt(total);
			// Same int encoding as onEnabledChanged: 1 for success, 0 otherwise.
			data.writeInt(success ? 1 : 0);
			remote.transact(4, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void onComplete() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.alterel.acc.service.IAccCallback");
			// Only the token is sent; code 5 alone carries the meaning.
			remote.transact(5, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

}

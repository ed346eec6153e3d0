package com.drarivik.duba.socketbinder.client;

import android.net.Credentials;
import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Process;
import android.os.RemoteException;
import android.util.Log;

import com.alterel.synipc.IpcServiceManager;
import com.alterel.synipc.SyncIpcClient;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The serving end of the socket binder, in the process that hosts the IPC services. Each
 * connection carries one transaction from a SocketBinderClient (code, flags, marshalled data); it
 * runs on the service whose interface token the data carries, and the marshalled reply is written
 * back unless the call is one-way.
 */
public class SocketClient {

	private static final String TAG = "SocketClient";

	private final String socketName;
	private LocalServerSocket server = null;
	private Thread thread = null;

	public SocketClient(String socketName) {
		this.socketName = socketName;
	}

	/** Binds the socket name; false when it cannot be bound (for example, already served). */
	public synchronized boolean open() {
		if (server == null) {
			try {
				server = new LocalServerSocket(socketName);
			} catch (IOException e) {
				Log.w(TAG, "open " + socketName + " failed: " + e);
				return false;
			}
		}
		return true;
	}

	/** Starts serving on a daemon thread; does nothing before open or when already started. */
	public synchronized void start() {
		if (server == null || thread != null) {
			return;
		}
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				serve();
			}
		}, TAG);
		thread.setDaemon(true);
		thread.start();
	}

	private void serve() {
		while (true) {
			LocalSocket socket;
			try {
				socket = server.accept();
			} catch (IOException e) {
				Log.w(TAG, "accept failed: " + e);
				return;
			}
			try {
				handle(socket);
			} catch (Exception e) {
				Log.w(TAG, "transaction failed: " + e);
			} finally {
				try {
					socket.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private void handle(LocalSocket socket) throws IOException, RemoteException {
		Credentials peer = socket.getPeerCredentials();
		if (peer == null || (peer.getUid() != Process.myUid() && peer.getUid() != 0)) {
			Log.w(TAG, "connection from uid " + (peer != null ? peer.getUid() : -1) + " refused");
			return;
		}
		DataInputStream in = new DataInputStream(socket.getInputStream());
		int code = in.readInt();
		int flags = in.readInt();
		byte[] request = new byte[in.readInt()];
		in.readFully(request);
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.unmarshall(request, 0, request.length);
			IBinder target = findService(data);
			data.setDataPosition(0);
			if (target != null) {
				try {
					target.transact(code, data, reply, flags);
				} catch (RuntimeException e) {
					// As the binder driver does: the caller gets the exception instead of a reply.
					reply.setDataSize(0);
					reply.writeException(e);
				}
			} else {
				reply.writeException(new SecurityException("no IPC service for this interface"));
			}
			if ((flags & IBinder.FLAG_ONEWAY) == 0) {
				byte[] answer = reply.marshall();
				DataOutputStream out = new DataOutputStream(socket.getOutputStream());
				out.writeInt(answer.length);
				out.write(answer);
				out.flush();
			}
		} finally {
			data.recycle();
			reply.recycle();
		}
	}

	/** The served binder whose descriptor matches the interface token at the head of data. */
	private IBinder findService(Parcel data) throws RemoteException {
		for (IInterface service : services()) {
			IBinder binder = (service != null) ? service.asBinder() : null;
			String descriptor = (binder != null) ? binder.getInterfaceDescriptor() : null;
			if (descriptor == null) {
				continue;
			}
			data.setDataPosition(0);
			try {
				data.enforceInterface(descriptor);
				return binder;
			} catch (SecurityException e) {
				// another interface: try the next service
			}
		}
		return null;
	}

	private static List<IInterface> services() {
		List<IInterface> list = new ArrayList<IInterface>();
		list.add(SyncIpcClient.getInstance().getService());
		IpcServiceManager manager = IpcServiceManager.getInstance();
		list.add(manager.getService(IpcServiceManager.processCpuServiceName));
		list.add(manager.getService(IpcServiceManager.autostartServiceName));
		list.add(manager.getService(IpcServiceManager.notifyServiceName));
		list.add(manager.getService(IpcServiceManager.processServiceName));
		return list;
	}
}

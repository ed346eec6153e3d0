package com.drarivik.duba.socketbinder;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.os.ShellCallback;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileDescriptor;
import java.io.IOException;

/**
 * A binder that carries each transaction over a local socket to the process serving the IPC
 * services: it writes the code, the flags and the marshalled data, and reads back the marshalled
 * reply. A failed connection or exchange is a RemoteException, as with a dead binder.
 */
public class SocketBinderClient implements IBinder {

	private final String socketName;

	public SocketBinderClient(String socketName) {
		this.socketName = socketName;
	}

	@Override
	public synchronized boolean transact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		LocalSocket socket = new LocalSocket();
		try {
			socket.connect(new LocalSocketAddress(socketName));
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			byte[] request = data.marshall();
			out.writeInt(code);
			out.writeInt(flags);
			out.writeInt(request.length);
			out.write(request);
			out.flush();
			if ((flags & FLAG_ONEWAY) != 0 || reply == null) {
				return true;
			}
			DataInputStream in = new DataInputStream(socket.getInputStream());
			byte[] answer = new byte[in.readInt()];
			in.readFully(answer);
			reply.unmarshall(answer, 0, answer.length);
			reply.setDataPosition(0);
			return true;
		} catch (IOException e) {
			throw new RemoteException(e.toString());
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	@Override
	public String getInterfaceDescriptor() {
		return null;
	}

	@Override
	public boolean pingBinder() {
		LocalSocket socket = new LocalSocket();
		try {
			socket.connect(new LocalSocketAddress(socketName));
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	@Override
	public boolean isBinderAlive() {
		return pingBinder();
	}

	@Override
	public IInterface queryLocalInterface(String descriptor) {
		return null;
	}

	@Override
	public void dump(FileDescriptor fd, String[] args) {
	}

	@Override
	public void dumpAsync(FileDescriptor fd, String[] args) {
	}

	@Override
	public void shellCommand(FileDescriptor in, FileDescriptor out, FileDescriptor err,
			String[] args, ShellCallback shellCallback, ResultReceiver resultReceiver) {
	}

	@Override
	public void linkToDeath(DeathRecipient recipient, int flags) {
	}

	@Override
	public boolean unlinkToDeath(DeathRecipient recipient, int flags) {
		return true;
	}
}

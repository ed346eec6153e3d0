package com.drarivik.duba.socketbinder;

/**
 * Names shared by the two ends of the socket binder.
 */
public class SocketBinderConstants {

	/** Local socket (abstract namespace) on which the IPC services are served. */
	public static final String SOCKET_NAME = "com.alterel.boost.socketbinder";
}

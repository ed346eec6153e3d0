package com.alterel.func.process;

import com.alterel.synipc.IpcServiceManager;

/**
 * Starts, in the main process, the IPC services that IpcServiceManager hosts there, so that the
 * other processes reach them.
 */
public class ProcessManager {

	public static void start() {
		IpcServiceManager.getInstance().startServices();
	}
}

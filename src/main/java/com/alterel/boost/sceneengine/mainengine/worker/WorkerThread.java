package com.alterel.boost.sceneengine.mainengine.worker;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The scene engine's worker thread: sensor probes and slow scene checks run on its handler.
 */
public class WorkerThread extends HandlerThread {
	private Handler handler;

	public WorkerThread(String name) {
		super(name);
	}

	public synchronized void startThread() {
		if (!isAlive()) {
			start();
		}
	}

	/** Null until the thread has started. */
	public synchronized Handler getHandler() {
		if (handler == null && getLooper() != null) {
			handler = new Handler(getLooper());
		}
		return handler;
	}
}

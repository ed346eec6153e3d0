package com.alterel.watcher;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

/**
 * The app's shared worker thread: one background HandlerThread, started on first use, that runs
 * whatever is posted to it in order.
 */
public class BackgroundThread extends HandlerThread {

	private static BackgroundThread thread;
	private static Handler handler;

	private BackgroundThread() {
		super("BackgroundThread", Process.THREAD_PRIORITY_BACKGROUND);
	}

	private static synchronized void ensureStarted() {
		if (thread == null) {
			thread = new BackgroundThread();
			thread.start();
			handler = new Handler(thread.getLooper());
		}
	}

	public static BackgroundThread get() {
		ensureStarted();
		return thread;
	}

	public static Handler getHandler() {
		ensureStarted();
		return handler;
	}

	public static Handler getInstance() {
		return getHandler();
	}

	public static Handler b() {
		return getHandler();
	}

	public static void post(Runnable task) {
		getHandler().post(task);
	}

	public static void postTask(Runnable task) {
		post(task);
	}

	public static void a(Runnable task) {
		post(task);
	}

	/**
	 * Raises the thread to the default priority, or lowers it back to background priority.
	 */
	public static void setHighPriority(boolean high) {
		Process.setThreadPriority(get().getThreadId(),
				high ? Process.THREAD_PRIORITY_DEFAULT : Process.THREAD_PRIORITY_BACKGROUND);
	}
}

/*
 * Quits the HandlerThread it was given when run, ending its looper.
 */
package com.alterel.acc.ui;

import android.os.HandlerThread;

final class ThreadQuitTask implements Runnable
{
	ThreadQuitTask(HandlerThread thread)
	{
		this.thread = thread;
	}

	@Override
	public void run()
	{
		thread.quit();
	}

	final HandlerThread thread;
}

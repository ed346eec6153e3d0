/*
 * Holds process-wide static state for the cover animation: one background HandlerThread and two
 * listener slots, all guarded by the class lock. start must run before post or postDelayed take
 * effect, since tasks posted with no handler are dropped. Producers push package lists, single
 * apps and completion through the item listener, and show or hide events through the show-hide
 * listener; with no listener set, each call does nothing.
 */
package com.alterel.acc.ui;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;

public final class CoverManager
{
	/**
	 * A second start while running reuses the existing thread.
	 */
	public synchronized static void start()
	{
		if (thread == null) {
			thread = new HandlerThread("CoverManager - HandlerThread");
			thread.start();
			handler = new Handler(thread.getLooper());
		}
	}

	public synchronized static void stop()
	{
		if (thread != null) {
			HandlerThread oldHandler = thread;
			// Quitting is posted rather than done directly, so tasks already queued on the old
			// thread run first.
			handler.post(new ThreadQuitTask(oldHandler));
			handler = null;
			thread = null;
		}
	}


	public synchronized static void post(Runnable runnable)
	{
		if (runnable != null && handler != null)
			handler.post(runnable);
	}

	public synchronized static void postDelayed(Runnable runnable, long delay)
	{
		if (runnable != null && handler != null)
			handler.postDelayed(runnable, delay);
	}


	public synchronized static void setListener(ShowHideListener listener)
	{
		CoverManager.listener = listener;
	}

	public synchronized static void setItemListener(ItemListener listener)
	{
		CoverManager.itemListener = listener;
	}

	public synchronized static void clearListeners()
	{
		listener = null;
		itemListener = null;
	}


	public synchronized static void notifyShow()
	{
		if (listener != null)
			listener.onShow();
	}

	public synchronized static void notifyHide()
	{
		if (listener != null)
			listener.onHide();
	}


	public synchronized static void addPendingApps(List<String> pkgList, int dividableWeight)
	{
		if (itemListener != null) {
			// pkgList must not be null when an item listener is set; the listener gets its own
			// copy.
			List<String> list = new ArrayList<>();
			list.addAll(pkgList);
			itemListener.onAppsAdded(list, dividableWeight);
		}
	}

	public synchronized static void addApp(String pkg, int state, int percent, boolean uiInvolved)
	{
		if (itemListener != null)
			itemListener.onAppAdded(pkg, state, percent, uiInvolved);
	}

	public synchronized static void notifyDone()
	{
		if (itemListener != null)
			itemListener.onDone();
	}

	private static ShowHideListener listener;
	private static ItemListener itemListener;
	private static Handler handler;
	private static HandlerThread thread;
}

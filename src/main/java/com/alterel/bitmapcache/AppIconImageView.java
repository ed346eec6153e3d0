package com.alterel.bitmapcache;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * An ImageView that shows a shared icon bitmap (BitmapHolder) or loads a picture from a URL on a
 * worker thread, keeping it in memory and, when asked, in the bitmap cache folder. Loads are
 * tracked per screen, so a screen can cancel them or drop the pictures when it goes away.
 */
public class AppIconImageView extends ImageView {

	private static final Map<String, Bitmap> memoryCache = new HashMap<String, Bitmap>();
	private static final Map<Context, List<LoadTask>> tasks = new WeakHashMap<Context, List<LoadTask>>();

	private LoadTask currentTask;

	public AppIconImageView(Context context) {
		super(context);
	}

	public AppIconImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIconBitmap(Bitmap bitmap) {
		setImageBitmap(bitmap);
	}

	/**
	 * Shows defaultResId (0 for none) until the picture at url is loaded. With saveToDisk the
	 * picture is also kept in the bitmap cache folder and read from there next time.
	 */
	public void loadImage(String url, int defaultResId, boolean saveToDisk) {
		currentTask = null;
		if (defaultResId != 0) {
			setImageResource(defaultResId);
		}
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Bitmap cached;
		synchronized (memoryCache) {
			cached = memoryCache.get(url);
		}
		if (cached != null && !cached.isRecycled()) {
			setIconBitmap(cached);
			return;
		}
		LoadTask task = new LoadTask(this, url, saveToDisk);
		currentTask = task;
		synchronized (tasks) {
			List<LoadTask> list = tasks.get(getContext());
			if (list == null) {
				list = new ArrayList<LoadTask>();
				tasks.put(getContext(), list);
			}
			list.add(task);
		}
		new Thread(task, "AppIconImageView").start();
	}

	/**
	 * Stops the loads started by the views of context; their results are dropped.
	 */
	public static void cancelTasks(Context context) {
		List<LoadTask> list;
		synchronized (tasks) {
			list = tasks.remove(context);
		}
		if (list != null) {
			for (LoadTask task : list) {
				task.cancelled = true;
			}
		}
	}

	/**
	 * Stops the loads of context and forgets the pictures kept in memory.
	 */
	public static void clearCache(Context context) {
		cancelTasks(context);
		synchronized (memoryCache) {
			memoryCache.clear();
		}
	}

	public static void release(Context context) {
		clearCache(context);
	}

	static void finished(LoadTask task) {
		synchronized (tasks) {
			List<LoadTask> list = tasks.get(task.view.getContext());
			if (list != null) {
				list.remove(task);
			}
		}
	}

	/**
	 * Reads the picture from the cache folder or the network, then shows it on the UI thread.
	 */
	static class LoadTask implements Runnable {
		final AppIconImageView view;
		final String url;
		final boolean saveToDisk;
		volatile boolean cancelled = false;

		LoadTask(AppIconImageView view, String url, boolean saveToDisk) {
			this.view = view;
			this.url = url;
			this.saveToDisk = saveToDisk;
		}

		@Override
		public void run() {
			final Bitmap bitmap = BitmapCache.getInstance().load(url, saveToDisk);
			finished(this);
			if (bitmap == null || cancelled) {
				return;
			}
			synchronized (memoryCache) {
				memoryCache.put(url, bitmap);
			}
			view.post(new Runnable() {
				@Override
				public void run() {
					if (!cancelled && view.currentTask == LoadTask.this) {
						view.setIconBitmap(bitmap);
					}
				}
			});
		}
	}
}

package com.alterel.func.cache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.alterel.bitmapcache.BitmapCache;
import com.ixvatra.security.MoSecurityApplication;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads app icons, of installed packages by name or of APK files by path, and keeps them in a
 * memory cache. The ImageView forms load on a worker thread and set the icon on the UI thread,
 * unless the view has been given another icon meanwhile; the String forms load at once.
 */
public class BitmapLoader {

	/**
	 * What the key of a load names: an installed package or an APK file.
	 */
	public enum TaskType {
		INSTALLED_APK, UNINSTLLED_APK
	}

	private static BitmapLoader instance;

	private final LruCache<String, Bitmap> cache;
	private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();
	private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "BitmapLoader");
			thread.setDaemon(true);
			return thread;
		}
	});
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private BitmapLoader() {
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 16);
		cache = new LruCache<String, Bitmap>(maxKb) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount() / 1024;
			}
		};
	}

	public static synchronized BitmapLoader getInstance() {
		if (instance == null) {
			instance = new BitmapLoader();
		}
		return instance;
	}

	public void load(ImageView view, String key, TaskType type) {
		display(view, key, type);
	}

	public void loadIcon(ImageView view, String key, TaskType type) {
		display(view, key, type);
	}

	public void loadBitmap(ImageView view, String key, TaskType type) {
		display(view, key, type);
	}

	public void loadImage(ImageView view, String key, TaskType type) {
		display(view, key, type);
	}

	/**
	 * Shows the icon of key in view: at once when cached, else the default app icon until the
	 * load ends. An empty key or a failed load leaves the default icon.
	 */
	public void display(final ImageView view, final String key, final TaskType type) {
		if (view == null) {
			return;
		}
		final String cacheKey = type + ":" + key;
		Bitmap cached = TextUtils.isEmpty(key) ? null : cache.get(cacheKey);
		synchronized (pending) {
			pending.put(view, cacheKey);
		}
		if (cached != null && !cached.isRecycled()) {
			view.setImageBitmap(cached);
			return;
		}
		view.setImageResource(android.R.drawable.sym_def_app_icon);
		if (TextUtils.isEmpty(key)) {
			return;
		}
		worker.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = loadIconBitmap(key, type);
				if (bitmap == null) {
					return;
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						synchronized (pending) {
							if (!cacheKey.equals(pending.get(view))) {
								return;
							}
						}
						view.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	/**
	 * The icon of an installed package, or null when it is not installed.
	 */
	public Bitmap getBitmap(String pkgName) {
		return loadIconBitmap(pkgName, TaskType.INSTALLED_APK);
	}

	public Bitmap loadAppIcon(String pkgName) {
		return loadIconBitmap(pkgName, TaskType.INSTALLED_APK);
	}

	/**
	 * An http(s) address is fetched as a picture; anything else is taken as a package name.
	 */
	public Bitmap loadBitmap(String key) {
		if (key != null && (key.startsWith("http://") || key.startsWith("https://"))) {
			return fetch(key);
		}
		return loadIconBitmap(key, TaskType.INSTALLED_APK);
	}

	private Bitmap loadIconBitmap(String key, TaskType type) {
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		String cacheKey = type + ":" + key;
		Bitmap bitmap = cache.get(cacheKey);
		if (bitmap != null && !bitmap.isRecycled()) {
			return bitmap;
		}
		Context context = MoSecurityApplication.getInstance();
		PackageManager pm = context.getPackageManager();
		Drawable drawable = null;
		try {
			if (type == TaskType.UNINSTLLED_APK) {
				PackageInfo info = pm.getPackageArchiveInfo(key, 0);
				if (info != null && info.applicationInfo != null) {
					info.applicationInfo.sourceDir = key;
					info.applicationInfo.publicSourceDir = key;
					drawable = info.applicationInfo.loadIcon(pm);
				}
			} else {
				drawable = pm.getApplicationIcon(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		} catch (RuntimeException e) {
			return null;
		}
		bitmap = toBitmap(drawable);
		if (bitmap != null) {
			cache.put(cacheKey, bitmap);
		}
		return bitmap;
	}

	private static Bitmap toBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 96;
		int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 96;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	private Bitmap fetch(String address) {
		Bitmap bitmap = cache.get(address);
		if (bitmap != null && !bitmap.isRecycled()) {
			return bitmap;
		}
		bitmap = BitmapCache.download(address);
		if (bitmap != null) {
			cache.put(address, bitmap);
		}
		return bitmap;
	}
}

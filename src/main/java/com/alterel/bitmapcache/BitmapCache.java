package com.alterel.bitmapcache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixvatra.security.MoSecurityApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Pictures from URLs kept in the bitmap cache folder, under the same file names that
 * AppIconImageView uses: the cached file of a URL, and a load on a worker thread that hands the
 * picture to a listener.
 */
public class BitmapCache {
	private static BitmapCache instance;

	public static synchronized BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	/** Where the picture of url is (or would be) kept; null for no url. */
	public File getCachedFile(String url) {
		if (url == null) {
			return null;
		}
		Cache.init(MoSecurityApplication.getInstance());
		return new File(Cache.getDir(), "img_" + Integer.toHexString(url.hashCode()));
	}

	/**
	 * Loads the picture of url, from the cache folder when kept there, else from the network
	 * (kept when saveToDisk), and hands it to the listener unless it was cancelled meanwhile.
	 * owner names who asked (a screen's hash code).
	 */
	public void loadImage(final int owner, final String url, final BitmapLoadListener listener, final boolean saveToDisk) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = load(url, saveToDisk);
				if (bitmap != null && listener != null && !listener.isCancelled()) {
					listener.onLoaded(new BitmapHolder(bitmap, -1, url));
				}
			}
		}, "BitmapCache-" + owner).start();
	}

	Bitmap load(String url, boolean saveToDisk) {
		File file = getCachedFile(url);
		if (file == null) {
			return null;
		}
		if (file.isFile()) {
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
			if (bitmap != null) {
				return bitmap;
			}
		}
		Bitmap bitmap = download(url);
		if (bitmap != null && saveToDisk) {
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			} catch (Exception e) {
				if (out != null) {
					try {
						out.close();
					} catch (Exception ignored) {
					}
				}
				file.delete();
			}
		}
		return bitmap;
	}

	/** The picture at url, fetched from the network; null when it can't be had. */
	public static Bitmap download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}

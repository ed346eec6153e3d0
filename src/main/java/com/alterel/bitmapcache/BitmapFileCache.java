package com.alterel.bitmapcache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

/**
 * Thumbnails of picture files, decoded at a reduced size and kept in memory by path, so a list
 * that shows the same photos again does not decode them again.
 */
public class BitmapFileCache {
	private static final int THUMB_SIZE = 256;
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	/**
	 * The thumbnail of the picture at path, or null when the file can't be decoded.
	 */
	public static Bitmap loadBitmap(String path) {
		if (path == null) return null;
		Bitmap bitmap = cache.get(path);
		if (bitmap != null) return bitmap;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		while (opts.outWidth / (sample * 2) >= THUMB_SIZE && opts.outHeight / (sample * 2) >= THUMB_SIZE) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		bitmap = BitmapFactory.decodeFile(path, opts);
		if (bitmap != null) cache.put(path, bitmap);
		return bitmap;
	}
}

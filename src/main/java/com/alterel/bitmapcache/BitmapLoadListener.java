package com.alterel.bitmapcache;

/**
 * Told when a picture that BitmapCache loads is ready; a cancelled listener is not told.
 */
public interface BitmapLoadListener {
	boolean isCancelled();

	void onLoaded(BitmapHolder holder);

	Object getTag();
}

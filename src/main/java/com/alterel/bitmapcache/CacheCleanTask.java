/*
 * Runs one CacheCleaner clean pass, passing null, on the thread BitmapCacheManager.start creates.
 */
package com.alterel.bitmapcache;

class CacheCleanTask implements Runnable {

	final BitmapCacheManager owner;

	CacheCleanTask(BitmapCacheManager bitmapcachemanager) {
		owner = bitmapcachemanager;
	}

	public void run() {
		CacheCleaner cache = CacheCleaner.getInstance();
		cache.clean(null);
	}
}

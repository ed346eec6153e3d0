/*
 * A Runnable that, when run, opens the named ProcCloudCacheDB for the stored context and writes
 * one cache key into it. CacheWriteScheduler posts it to a background thread.
 */
package com.alterel.boost.powerengine.scanning;

import android.content.Context;

import com.alterel.boost.powerengine.process.clond.ProcCloudCacheDB;

/**
 * Write back cache to database
 * 
 */
final class CacheWriteRunnable implements Runnable {
	final Context context;
	final String dbName;
	final String key;

	CacheWriteRunnable(Context ctx, String name, String cache) {
		context = ctx;
		dbName = name;
		key = cache;
	}

	@Override
	public void run() {
		ProcCloudCacheDB cacheDb = ProcCloudCacheDB.getInstance(context, dbName);
		cacheDb.writeCache(key);
	}

}

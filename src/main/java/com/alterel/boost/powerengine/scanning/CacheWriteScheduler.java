package com.alterel.boost.powerengine.scanning;

import android.content.Context;
import android.text.TextUtils;

import com.alterel.watcher.BackgroundThread;

public final class CacheWriteScheduler {
	/**
	 * Schedule a cache key to be written to the given database on a background thread.
	 * 
	 * @param ctx
	 * @param cacheKey
	 * @param dbName
	 */
	public static void scheduleCacheWrite(Context ctx, String cacheKey, String dbName) {
		// A missing context, database name or key is dropped silently, and nothing is queued.
		if (ctx == null || TextUtils.isEmpty(dbName) || TextUtils.isEmpty(cacheKey)) {
			return;
		}

		// The write is posted to BackgroundThread instead of running on the calling thread.
		BackgroundThread.post(new CacheWriteRunnable(ctx, dbName, cacheKey));
	}
}

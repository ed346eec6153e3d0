/*
 * Schedules a background write of one key to the power cloud database. It uses the application
 * context from MoSecurityApplication and DatebaseProvider.powerCloudUri as the database name.
 */
package com.alterel.boost.powerengine.scanning;

import android.content.Context;

import com.alterel.provider.DatebaseProvider;
import com.ixvatra.security.MoSecurityApplication;

public class DatabaseCacheHelper {
	/**
	 * 数据库缓存
	 */
	public static void scheduleDbWrite(String key) {
		Context c = MoSecurityApplication.getInstance().getApplicationContext();
		// The scheduler silently drops an empty or null key.
		CacheWriteScheduler.scheduleCacheWrite(c, key, DatebaseProvider.powerCloudUri);
	}
	
}

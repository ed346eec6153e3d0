package com.alterel.cleancloud;

import android.content.Context;

/**
 * Entry of the clean cloud module: keeps the app context and the injected config, prepares the
 * module in the main and service processes, and gives the database provider its router.
 */
public class CleanCloudManager {

	private static Context context = null;
	private static CleanCloudConfig config = null;
	private static CloudQueryRouter router = null;

	public static void setContext(Context ctx) {
		context = ctx;
	}

	public static void setConfig(CleanCloudConfig cfg) {
		config = cfg;
	}

	/** Service process: paths, then the result cache that the provider serves. */
	public static void initForService() {
		if (config == null) {
			return;
		}
		config.initPaths();
		CloudQueryRouter r = getQueryRouter(context);
		if (r != null) {
			r.getWritableDatabase();
		}
	}

	/** Main process: only the paths, the cache is reached through the provider. */
	public static void initForMain() {
		if (config != null) {
			config.initPaths();
		}
	}

	/** Null while the cloud service is unavailable or no config is set; one router a context. */
	public static synchronized CloudQueryRouter getQueryRouter(Context ctx) {
		if (config == null || !config.isServiceAvailable() || ctx == null) {
			return null;
		}
		Context appContext = ctx.getApplicationContext();
		if (router == null || router.context != appContext) {
			router = new CloudQueryRouter(appContext);
		}
		return router;
	}
}

package com.alterel.cleancloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The database provider hands each call to the clean cloud's router first: the router answers
 * the cloud's own paths from its cache and leaves every other path to the provider.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudQueryRouterTest {

	private static final String BASE = "content://com.alterel.provider.database_boost/";

	/** The app's environment with the cloud service available. */
	private static CleanCloudConfig config(final boolean available) {
		return new CleanCloudConfig() {
			public boolean isReportEnabled() { return false; }
			public void report(String infoc, String context) { }
			public boolean isPublicBuild() { return true; }
			public String getStorageDir() { return null; }
			public String getDbProviderAuthority() { return "com.alterel.provider.database_boost"; }
			public String getChannelName() { return ""; }
			public String getChannelId() { return ""; }
			public void initPaths() { }
			public boolean isServiceAvailable() { return available; }
		};
	}

	@Test
	public void cloudPathsAreAnsweredFromTheCacheOthersAreLeft() {
		Context context = RuntimeEnvironment.getApplication();
		CleanCloudManager.setConfig(config(true));
		CloudQueryRouter router = CleanCloudManager.getQueryRouter(context);
		Uri cache = Uri.parse(BASE + "cleancloud/cache");

		ContentValues values = new ContentValues();
		values.put("key", "com.example.app");
		values.put("value", "junk");
		values.put("time", 1L);
		CloudInsertResult inserted = router.insert(cache, values);
		assertTrue(inserted.handled);
		values.put("value", "kept");
		router.insert(cache, values);

		CloudQueryResult query = router.query(cache, new String[] {"value"}, "key=?",
				new String[] {"com.example.app"}, null);
		assertTrue(query.handled);
		assertEquals(1, query.result.getCount());
		query.result.moveToFirst();
		assertEquals("kept", query.result.getString(0));
		query.result.close();
		assertEquals(1, router.delete(cache, "key=?", new String[] {"com.example.app"}).result);

		assertNull(router.query(Uri.parse(BASE + "common/lowPowerMode"), null, null, null, null));
		assertNull(router.insert(Uri.parse(BASE + "cleancloud"), values));
	}

	@Test
	public void noRouterWhileTheCloudServiceIsUnavailable() {
		CleanCloudManager.setConfig(config(false));
		assertNull(CleanCloudManager.getQueryRouter(RuntimeEnvironment.getApplication()));
	}
}

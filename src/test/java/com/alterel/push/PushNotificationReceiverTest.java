package com.alterel.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A push that carries a web address, sent to the app as the push service sends it, opens that
 * address in the app that the test installed to view it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationReceiverTest {
	private static final String ACTION = "com.alterel.push.ACTION_PUSH_URL_JUMP";
	private static final String URL = "http://127.0.0.1:8080/news.html";

	@Test
	public void pushWithAnAddressOpensItInAViewer() {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName viewer = new ComponentName("com.example.browser", "com.example.browser.View");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("http");
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);

		app.sendBroadcast(push().putExtra("extra_url_string", URL));
		shadowOf(Looper.getMainLooper()).idle();

		Intent started = shadowOf(app).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(Uri.parse(URL), started.getData());
		assertEquals(viewer, started.getComponent());
	}

	@Test
	public void pushWithoutAnAddressOpensNothing() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(push());
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	private static Intent push() {
		return new Intent(ACTION).setPackage(RuntimeEnvironment.getApplication().getPackageName());
	}
}

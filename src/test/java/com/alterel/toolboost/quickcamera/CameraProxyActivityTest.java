package com.alterel.toolboost.quickcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.MediaStore;

import com.alterel.prefs.AppSettings;
import com.alterel.watcher.BackgroundThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The camera screen starts the camera app that the test installed; when the camera returns after
 * a few seconds the screen closes, tells the quick camera it is over, and clears its running flag.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraProxyActivityTest {

	@Test
	public void launchesTheInstalledCameraAndEndsWhenItReturns() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Still");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
		IntentFilter filter = new IntentFilter(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, filter);

		CameraProxyActivity activity = Robolectric.buildActivity(CameraProxyActivity.class).setup().get();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertNotNull(started);
		assertEquals(100, started.requestCode);
		assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE, started.intent.getAction());
		assertEquals(1, app.getPackageManager().queryIntentActivities(started.intent, 0).size());
		assertTrue(AppSettings.getInstance(app).isQuickCameraRunning());

		ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
		// the screen measures the session with System.currentTimeMillis()
		Thread.sleep(2100);
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertTrue(activity.isFinishing());
		boolean exitSent = false;
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			exitSent |= "quick.camera.exit.action".equals(sent.getAction());
		}
		assertTrue(exitSent);

		shadowOf(BackgroundThread.getHandler().getLooper()).idleFor(Duration.ofSeconds(2));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(AppSettings.getInstance(app).isQuickCameraRunning());
	}
}

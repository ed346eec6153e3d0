package com.alterel.processcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.alterel.boost.R;

import com.alterel.helper.LaunchIntentFactory;
import com.alterel.watcher.BackgroundThread;
import com.alterel.testing.IdleApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The one-tap shortcut's screen, opened from the intent the shortcut carries, stops a background
 * app the test installed and runs, and shows what it freed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IdleApp.MemoryShadow.class)
public class OneTapCleanerActivityTest {

	private static final String PKG = "com.example.idle";

	@Test
	public void shortcutCleansRunningApp() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ActivityManager am = IdleApp.run(context, PKG);

		Intent shortcut = LaunchIntentFactory.createIntent(1);
		assertEquals(OneTapCleanerActivity.class.getName(), shortcut.getComponent().getClassName());
		OneTapCleanerActivity activity = Robolectric.buildActivity(OneTapCleanerActivity.class, shortcut).setup().get();
		View result = activity.findViewById(R.id.onetap_result_view);
		View ufo = activity.findViewById(R.id.ufo_view);
		for (int i = 0; i < 100 && result.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(50);
			shadowOf(BackgroundThread.getHandler().getLooper()).idle();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			// the screen draws a frame: the UFO animation advances by its clock on each one
			if (ufo.getWidth() > 0) {
				ufo.draw(new Canvas(Bitmap.createBitmap(ufo.getWidth(), ufo.getHeight(), Bitmap.Config.ARGB_8888)));
			}
		}
		assertEquals(View.VISIBLE, result.getVisibility());
		assertTrue(activity.hasCleaned);
		assertEquals(20f, activity.cleanModel.getReleaseMemory(), 0.01f);
		assertEquals(PKG, shadowOf(am).getBackgroundPackage());
	}
}

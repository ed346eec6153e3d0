package com.ixvatra.security.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alterel.boost.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The launcher asks the shortcut screen for the one-tap shortcut with CREATE_SHORTCUT; the screen
 * answers with the shortcut's name, icon and the intent of the one-tap clean, and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDesktopShortcutActivityTest {

	@Test
	public void createShortcutAnswersWithOneTapShortcut() {
		Intent request = new Intent(Intent.ACTION_CREATE_SHORTCUT);
		request.setClass(RuntimeEnvironment.getApplication(), AddDesktopShortcutActivity.class);
		Activity activity = Robolectric.buildActivity(AddDesktopShortcutActivity.class, request).create().get();

		assertTrue(activity.isFinishing());
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		Intent result = shadow.getResultIntent();
		assertEquals(activity.getString(R.string.ProCleaner_name), result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertNotNull(result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE));
		Intent target = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals("com.alterel.processcleaner.OneTapCleanerActivity", target.getComponent().getClassName());
		assertFalse(result.getBooleanExtra("duplicate", true));
	}

	@Test
	public void otherLaunchGivesNoShortcut() {
		Intent launch = new Intent(RuntimeEnvironment.getApplication(), AddDesktopShortcutActivity.class);
		Activity activity = Robolectric.buildActivity(AddDesktopShortcutActivity.class, launch).create().get();

		assertFalse(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}
}

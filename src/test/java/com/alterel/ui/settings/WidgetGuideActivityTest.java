package com.alterel.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;

import com.alterel.base.SizeFormatter;
import com.alterel.boost.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The one-tap guide offers its add button only while the shortcut is missing from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetGuideActivityTest {

	@Test
	public void addButtonShowsWhileTheShortcutIsMissing() {
		WidgetGuideActivity activity = Robolectric.buildActivity(WidgetGuideActivity.class).setup().get();
		View add = activity.findViewById(R.id.addTapBtn);
		assertFalse(activity.isTapAdded());
		assertEquals(View.VISIBLE, add.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.addedTapBtn).getVisibility());

		add.performClick();
		assertTrue(activity.isTapAdded());
		assertFalse(add.isEnabled());
	}

	@Test
	public void pinnedShortcutShowsAddedInstead() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).setComponent(
				new ComponentName(context, SizeFormatter.getShortcutTarget()));
		ShortcutInfo shortcut = new ShortcutInfo.Builder(context, "onetap").setShortLabel("1-Tap Boost")
				.setIntent(intent).build();
		context.getSystemService(ShortcutManager.class).requestPinShortcut(shortcut, null);

		WidgetGuideActivity activity = Robolectric.buildActivity(WidgetGuideActivity.class).setup().get();
		assertTrue(activity.isTapAdded());
		assertEquals(View.GONE, activity.findViewById(R.id.addTapBtn).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.addedTapBtn).getVisibility());
	}
}

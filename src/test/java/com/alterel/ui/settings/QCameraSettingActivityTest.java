package com.alterel.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alterel.boost.R;
import com.alterel.prefs.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The quick camera screen's enable button and disable link store the switch, and the screen
 * shows the stored state.
 */
@RunWith(RobolectricTestRunner.class)
public class QCameraSettingActivityTest {

	@Test
	public void enableAndDisableAreStored() {
		QCameraSettingActivity activity = Robolectric.buildActivity(QCameraSettingActivity.class).setup().get();
		AppSettings settings = AppSettings.getInstance(activity);
		settings.setQuickCameraSwitch(false);
		activity.refreshState();
		View add = activity.findViewById(R.id.addTapBtn);
		View disable = activity.findViewById(R.id.disable_link);
		assertEquals(View.VISIBLE, add.getVisibility());

		add.performClick();
		assertTrue(settings.isQuickCameraSwitch());
		assertEquals(View.GONE, add.getVisibility());
		assertEquals(View.VISIBLE, disable.getVisibility());

		disable.performClick();
		assertFalse(settings.isQuickCameraSwitch());
		assertEquals(View.VISIBLE, add.getVisibility());
	}
}

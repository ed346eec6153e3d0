package com.alterel.ui.space;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alterel.base.SizeFormatter;
import com.alterel.boost.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.util.concurrent.TimeUnit;

/**
 * The space screen shows how much of the phone's storage is used, from the storage's own figures.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveSpaceActivityTest {

	@Test
	public void showsUsedAndTotalOfTheInternalStorage() {
		// 1000 blocks of 4 KB, 250 of them free: 3 MB used of 4 MB.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 250);

		SaveSpaceActivity activity = Robolectric.buildActivity(SaveSpaceActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

		String used = SizeFormatter.format(750L * 4096, 2);
		String total = SizeFormatter.format(1000L * 4096, 2);
		TextView status = (TextView) activity.findViewById(R.id.save_space_status_tv);
		assertEquals(activity.getString(R.string.save_space_status, used, total), status.getText().toString());
	}

	@Test
	public void noMediaFileShowsNoOldestFileAge() throws Exception {
		SaveSpaceActivity activity = Robolectric.buildActivity(SaveSpaceActivity.class).setup().get();
		Thread.sleep(1500);                                // the age is worked out 1 s after start
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

		TextView age = (TextView) activity.findViewById(R.id.sdcard_insight_header_sub_title_tv);
		assertEquals("age shown: " + age.getText(), View.GONE, age.getVisibility());
	}
}

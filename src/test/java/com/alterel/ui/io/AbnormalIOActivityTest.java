package com.alterel.ui.io;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.alterel.base.SizeFormatter;
import com.alterel.boost.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The I/O screen, opened from its intent, measures the storage and shows how much is used.
 */
@RunWith(RobolectricTestRunner.class)
public class AbnormalIOActivityTest {

	@Test
	public void showsTheStorageInUse() throws InterruptedException {
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 400);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AbnormalIOActivity.class);
		intent.putExtra("source_type", 1);
		AbnormalIOActivity activity = Robolectric.buildActivity(AbnormalIOActivity.class, intent).setup().get();
		TextView result = (TextView) activity.findViewById(R.id.scanning_path);
		for (int i = 0; i < 150 && result.getText().length() == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		long block = 4096;
		assertEquals(activity.getString(R.string.abnormal_io_storage_used, SizeFormatter.formatSize(600 * block),
				SizeFormatter.formatSize(1000 * block)), result.getText().toString());
	}
}

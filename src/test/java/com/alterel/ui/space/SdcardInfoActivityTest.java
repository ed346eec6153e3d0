package com.alterel.ui.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.alterel.boost.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The card-info screen, opened from its intent, reads the card's registers from its device
 * folder, times reads and writes on the storage and lists what it found, sorted, under a verdict.
 */
@RunWith(RobolectricTestRunner.class)
public class SdcardInfoActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File cardDir;

	@Before
	public void setUp() throws IOException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		cardDir = tmp.newFolder("mmcblk0", "device");
		SdRank.cardInfoDir = cardDir.getPath();
	}

	private void register(String name, String value) throws IOException {
		FileWriter w = new FileWriter(new File(cardDir, name));
		w.write(value + "\n");
		w.close();
	}

	private SdcardInfoActivity scan() throws InterruptedException {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(context, SdcardInfoActivity.class);
		intent.putExtra("first_time_date", "1400000000000");
		intent.putExtra("source_type", 1);
		SdcardInfoActivity activity = Robolectric.buildActivity(SdcardInfoActivity.class, intent).setup().get();
		for (int i = 0; i < 500 && !activity.destroyed; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("the scan ended", activity.destroyed);
		return activity;
	}

	private Map<String, SdcardInfoItem> rows(SdcardInfoActivity activity) {
		Map<String, SdcardInfoItem> rows = new HashMap<String, SdcardInfoItem>();
		for (int i = 0; i < activity.adapter.getCount(); i++) {
			SdcardInfoItem item = activity.adapter.getItemAt(i);
			rows.put(item.label, item);
		}
		return rows;
	}

	@Test
	public void scanListsTheCardsMakerDateAndMeasuredSpeeds() throws Exception {
		register("manfid", "0x000003");
		register("name", "SU08G");
		register("date", "06/2015");
		register("serial", "0x1234abcd");

		SdcardInfoActivity activity = scan();
		Map<String, SdcardInfoItem> rows = rows(activity);

		assertEquals("SanDisk", rows.get("Maker").value);
		assertEquals("06/2015", rows.get("Made").value);
		assertTrue(rows.get("Read speed").value.endsWith("/S"));
		assertTrue(rows.get("Write speed").value.endsWith("/S"));
		assertFalse("the serial number gets no row of its own", rows.containsKey("Serial number"));
		// Sorted by the key order: maker first.
		assertEquals("Maker", activity.adapter.getItemAt(0).label);
		assertFalse("the test file is removed", new File(Environment.getExternalStorageDirectory(), ".sdrank.tmp").exists());
		String verdict = ((TextView) activity.findViewById(R.id.sd_status_title)).getText().toString();
		assertTrue(verdict, verdict.length() > 0);
	}

	@Test
	public void unknownMakerIdShowsTheUnknownBrand() throws Exception {
		register("manfid", "0x0000ff");

		Map<String, SdcardInfoItem> rows = rows(scan());
		assertEquals("Unknown", rows.get("Maker").value);
	}

	@Test
	public void withoutCardRegistersOnlyTheMeasuredRowsShow() throws Exception {
		SdRank.cardInfoDir = new File(tmp.getRoot(), "missing").getPath();

		Map<String, SdcardInfoItem> rows = rows(scan());
		assertFalse(rows.containsKey("Maker"));
		assertTrue(rows.containsKey("Read speed"));
	}
}

package com.alterel.functionactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.alterel.boost.R;
import com.alterel.boost.boostengine.cache.CacheManager;
import com.alterel.functionfragment.JunkItemHolder;
import com.alterel.prefs.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * The junk screen, opened from its intent, scans the storage the test fills (an ad log folder and
 * an old APK file), lists what it found with the real sizes, and its clean button deletes them.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkManagerActivityTest {
	private File root;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		root = Environment.getExternalStorageDirectory();
		for (int id : new int[] { 1, 32, 64, 128 }) {
			CacheManager.getInstance().removeEntry(id);
			CacheManager.getInstance().setFlag(id, false);
		}
		Context context = RuntimeEnvironment.getApplication();
		AppSettings.getInstance(context).setFirstEnterAndScanFinish(true);
	}

	private static File fill(File dir, String name, int bytes) throws IOException {
		assertTrue(dir.isDirectory() || dir.mkdirs());
		File file = new File(dir, name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[bytes]);
		out.close();
		return file;
	}

	/** Runs the UI thread and lets the engines' threads work until the condition holds. */
	private static void waitFor(Condition condition) throws InterruptedException {
		for (int i = 0; i < 600 && !condition.holds(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
		assertTrue(condition.holds());
	}

	interface Condition {
		boolean holds();
	}

	@Test
	public void scanListsTheJunkFoundAndCleanDeletesIt() throws Exception {
		File log = fill(new File(root, "mtklog"), "events.log", 6000);
		File apk = fill(new File(root, "Download"), "old-game.apk", 20000);

		Intent intent = JunkManagerActivity.createIntent(RuntimeEnvironment.getApplication(), true, (byte) 0);
		final JunkManagerActivity activity = Robolectric.buildActivity(JunkManagerActivity.class, intent).setup().get();
		final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.junk_listview);
		final Button clean = (Button) activity.findViewById(R.id.bottom_button);

		waitFor(new Condition() {
			public boolean holds() {
				return clean.isShown() && list.getExpandableListAdapter() != null
						&& list.getExpandableListAdapter().getGroupCount() > 0;
			}
		});
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		long apkSize = -1;
		long logSize = -1;
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			JunkItemHolder row = (JunkItemHolder) adapter.getGroup(i);
			if (row.getApkModel() != null) {
				apkSize = row.getTotalSize();
			} else if (row.getGroupItem() != null) {
				logSize = row.getTotalSize();
			}
		}
		assertEquals(20000, apkSize);
		assertEquals(6000, logSize);

		clean.performClick();
		waitFor(new Condition() {
			public boolean holds() {
				return !new File(root, "mtklog/events.log").exists() && !new File(root, "Download/old-game.apk").exists();
			}
		});
		assertFalse(log.exists());
		assertFalse(apk.exists());
	}
}

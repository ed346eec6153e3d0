package com.alterel.functionfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.alterel.base.CleanStats;
import com.alterel.boost.R;
import com.alterel.boost.boostengine.cache.CacheManager;
import com.alterel.functionactivity.JunkManagerActivity;
import com.alterel.prefs.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * The junk screen (JunkManagerActivity with its standard fragment), opened from its intent, scans
 * the storage the test fills (an ad log folder and an old APK file), lists what it found with the
 * real sizes, and its clean button deletes what is checked.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkStandardFragmentTest {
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

	/**
	 * Draws the screen as the display would, at the current time, so the list's layout
	 * animations run (Robolectric draws no frames of its own).
	 */
	private static void drawFrame(Activity activity) throws Exception {
		View decor = activity.getWindow().getDecorView();
		Field attachInfo = View.class.getDeclaredField("mAttachInfo");
		attachInfo.setAccessible(true);
		Object info = attachInfo.get(decor);
		Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
		drawingTime.setAccessible(true);
		drawingTime.setLong(info, SystemClock.uptimeMillis());
		decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	/** Runs the UI thread, frame by frame, and lets the engines' threads work until the condition holds. */
	private static void waitFor(Activity activity, Condition condition) throws Exception {
		for (int i = 0; i < 600 && !condition.holds(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			drawFrame(activity);
			Thread.sleep(10);
		}
		assertTrue(condition.holds());
	}

	interface Condition {
		boolean holds();
	}

	/**
	 * Opens the junk screen from its intent and waits until the scan's findings are listed and the
	 * bottom button offers the clean.
	 */
	private static JunkStandardFragment openAndScan() throws Exception {
		Intent intent = JunkManagerActivity.createIntent(RuntimeEnvironment.getApplication(), true, (byte) 0);
		JunkManagerActivity activity = Robolectric.buildActivity(JunkManagerActivity.class, intent).setup().get();
		final JunkStandardFragment fragment = (JunkStandardFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.junk_standard_fragment);
		waitFor(activity, new Condition() {
			public boolean holds() {
				return fragment.bottomState == 1;
			}
		});
		return fragment;
	}

	@Test
	public void scanListsTheJunkFoundAndCleanDeletesTheCheckedItems() throws Exception {
		File log = fill(new File(root, "mtklog"), "events.log", 8192);
		File apk = fill(new File(root, "Download"), "old-game.apk", 20480);
		File photo = fill(new File(root, "DCIM/Camera"), "me.jpg", 4096);

		final JunkStandardFragment fragment = openAndScan();
		final Activity activity = fragment.getActivity();
		ExpandableListView list = fragment.listView;
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		JunkItemHolder apkRow = null;
		JunkItemHolder logRow = null;
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			JunkItemHolder row = (JunkItemHolder) adapter.getGroup(i);
			if (row.getApkModel() != null) {
				apkRow = row;
			} else if (row.getGroupItem() != null) {
				logRow = row;
			}
		}
		assertEquals(20480, apkRow.getTotalSize());
		assertEquals(log.getPath(), logRow.getGroupItem().getFilePath() + "/events.log");
		assertEquals(8192, logRow.getTotalSize());
		assertTrue(logRow.isChecked());
		assertFalse("an APK file is not checked by itself", apkRow.isChecked());

		// Check the APK row on its check box, then clean.
		for (int i = 0; i < list.getChildCount(); i++) {
			View box = list.getChildAt(i).findViewById(R.id.right_icon_layout);
			if (box != null && box.getTag() == apkRow) {
				box.performClick();
			}
		}
		assertTrue(apkRow.isChecked());
		fragment.bottomButton.performClick();
		waitFor(activity, new Condition() {
			public boolean holds() {
				return fragment.resultPageShown;
			}
		});
		assertFalse(log.exists());
		assertFalse(apk.exists());
		assertTrue("files outside the junk stay", photo.exists());
		assertEquals("the result page reports the size cleaned", 8192 + 20480, CleanStats.getInstance().getCleanSize());
	}

	@Test
	public void theApkDetailsDialogDeletesThatApkAlone() throws Exception {
		File log = fill(new File(root, "mtklog"), "events.log", 8192);
		File apk = fill(new File(root, "Download"), "old-game.apk", 20480);

		final JunkStandardFragment fragment = openAndScan();
		final Activity activity = fragment.getActivity();
		int apkPosition = -1;
		for (int i = 0; i < fragment.junkAdapter.getGroupCount(); i++) {
			if (((JunkItemHolder) fragment.junkAdapter.getGroup(i)).getApkModel() != null) {
				apkPosition = i;
			}
		}
		final int rowsBefore = fragment.junkAdapter.getGroupCount();

		assertTrue(fragment.onGroupClick(fragment.listView, null, apkPosition, apkPosition));
		Dialog details = ShadowDialog.getLatestDialog();
		details.findViewById(R.id.dialog_standard_detail_apk_posbtn).performClick();
		waitFor(activity, new Condition() {
			public boolean holds() {
				return fragment.junkAdapter.getGroupCount() < rowsBefore;
			}
		});
		assertFalse(apk.exists());
		assertTrue("the other junk is left for the clean button", log.exists());
		assertEquals(1, fragment.bottomState);
	}
}

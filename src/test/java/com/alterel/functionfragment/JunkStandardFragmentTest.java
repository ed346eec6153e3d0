package com.alterel.functionfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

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
 * the storage the test fills (an app's cache, an ad log folder and APK files), lists what it found
 * with the real sizes, and its clean button deletes what is checked.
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

	/**
	 * Installs an app whose cache the system reports at the given size, and lets a minute pass so
	 * the app's list of installed packages is read again.
	 */
	private static void install(String pkg, long cacheSize) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
		PackageStats stats = new PackageStats(pkg);
		stats.externalCacheSize = cacheSize;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(info, stats);
		shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
	}

	/** The install label that the list shows on the row at this position, or null when hidden. */
	private static String installLabel(JunkStandardFragment fragment, int position) {
		View row = fragment.junkAdapter.getGroupView(position, false, null, fragment.listView);
		TextView attr = (TextView) row.findViewById(R.id.junk_attr);
		return attr.getVisibility() == View.VISIBLE ? attr.getText().toString() : null;
	}

	@Test
	public void scanListsTheJunkFoundAndCleanDeletesTheCheckedItems() throws Exception {
		File cache = fill(new File(root, "Android/data/com.example.chat/cache"), "img.bin", 4096);
		install("com.example.chat", 4096);
		File log = fill(new File(root, "mtklog"), "events.log", 8192);
		File broken = fill(new File(root, "Download"), "old-game.apk", 20480);
		File apk = fill(new File(root, "Download"), "tool.apk", 12288);
		PackageInfo archive = new PackageInfo();
		archive.packageName = "com.example.tool";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
		File photo = fill(new File(root, "DCIM/Camera"), "me.jpg", 4096);

		final JunkStandardFragment fragment = openAndScan();
		final Activity activity = fragment.getActivity();
		ExpandableListView list = fragment.listView;
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		JunkItemHolder apkRow = null;
		JunkItemHolder brokenRow = null;
		JunkItemHolder logRow = null;
		JunkItemHolder cacheRow = null;
		int apkPosition = -1;
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			JunkItemHolder row = (JunkItemHolder) adapter.getGroup(i);
			if (row.getApkModel() != null && row.getApkModel().isBroken()) {
				brokenRow = row;
				assertEquals("a file that is no archive has no install label", null, installLabel(fragment, i));
			} else if (row.getApkModel() != null) {
				apkRow = row;
				apkPosition = i;
				assertEquals("Not installed", installLabel(fragment, i));
			} else if (row.getGroupItem() != null) {
				logRow = row;
			} else if (row.getFileItem() != null) {
				cacheRow = row;
			}
		}
		assertEquals(4096, cacheRow.getTotalSize());
		assertTrue("the system cache group starts checked", cacheRow.isChecked());
		assertEquals(log.getPath(), logRow.getGroupItem().getFilePath() + "/events.log");
		assertEquals(8192, logRow.getTotalSize());
		assertTrue(logRow.isChecked());
		assertEquals(12288, apkRow.getTotalSize());
		assertFalse("an APK file is not checked by itself", apkRow.isChecked());
		assertFalse(brokenRow.isChecked());

		// Check the APK row on its check box, then clean.
		fragment.junkAdapter.getGroupView(apkPosition, false, null, list).findViewById(R.id.right_icon_layout).performClick();
		assertTrue(apkRow.isChecked());
		fragment.bottomButton.performClick();
		waitFor(activity, new Condition() {
			public boolean holds() {
				return fragment.resultPageShown;
			}
		});
		assertFalse(cache.exists());
		assertFalse(log.exists());
		assertFalse(apk.exists());
		assertTrue("an unchecked APK stays", broken.exists());
		assertTrue("files outside the junk stay", photo.exists());
		assertEquals("the result page reports the size cleaned", 4096 + 8192 + 12288, CleanStats.getInstance().getCleanSize());
	}

	@Test
	public void theFoundTotalCountsOnlyTheCheckedJunkNotTheUncheckedApk() throws Exception {
		fill(new File(root, "mtklog"), "events.log", 8192);
		fill(new File(root, "Download"), "old-game.apk", 20480);

		JunkStandardFragment fragment = openAndScan();
		TextView found = (TextView) fragment.getView().findViewById(R.id.junk_standard_totalfound);
		assertEquals("Found 8.0KB", found.getText().toString());
	}

	@Test
	public void tappingAGroupHeaderUnchecksACheckedGroupElseChecksIt() throws Exception {
		fill(new File(root, "mtklog"), "events.log", 8192);
		fill(new File(root, "Download/ads"), "banner.jpg", 4096);

		JunkStandardFragment fragment = openAndScan();
		JunkItemHolder first = (JunkItemHolder) fragment.junkAdapter.getGroup(1);
		assertTrue(fragment.junkAdapter.isGroupAllChecked(1));
		fragment.onGroupClick(fragment.listView, null, 0, 0);
		assertFalse(fragment.junkAdapter.isGroupTypeChecked(1));

		first.toggleCheck();
		fragment.onGroupClick(fragment.listView, null, 0, 0);
		assertTrue("a partly checked group becomes all checked", fragment.junkAdapter.isGroupAllChecked(1));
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

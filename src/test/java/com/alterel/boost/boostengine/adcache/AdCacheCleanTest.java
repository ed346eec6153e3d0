package com.alterel.boost.boostengine.adcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.alterel.boost.boostengine.cache.CacheManager;
import com.alterel.boost.boostengine.clean.CleanListener;
import com.alterel.boost.boostengine.clean.CleanTaskConfig;
import com.alterel.boost.boostengine.clean.CleanTaskRunner;
import com.alterel.boost.boostengine.scan.ScanEngine;
import com.alterel.boost.boostengine.scan.ScanListener;
import com.alterel.boost.boostengine.scan.ScanParams;
import com.drarivik.cleaner.bean.JunkInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The ad cache scanner finds the known ad and log folders on the storage, and the clean task
 * runner deletes the ones the scan checked.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCacheCleanTest {
	private Context context;
	private File root;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		root = Environment.getExternalStorageDirectory();
		CacheManager.getInstance().removeEntry(64);
		CacheManager.getInstance().setFlag(64, false);
	}

	@Test
	public void scanFindsFilledAdFoldersAndTheCleanDeletesThem() throws Exception {
		File log = fill(new File(root, "mtklog"), "events.log", 4096);
		File ads = fill(new File(root, "Download/ads"), "banner.png", 1024);
		File photos = fill(new File(root, "DCIM/Camera"), "me.jpg", 2048);

		List<JunkInfo> found = scan();
		List<String> paths = new ArrayList<String>();
		for (JunkInfo info : found) {
			paths.add(info.getFilePath());
		}
		assertTrue(paths.contains(new File(root, "mtklog").getPath()));
		assertTrue(paths.contains(new File(root, "Download/ads").getPath()));
		assertEquals("only filled rule folders are reported", 2, found.size());

		CleanTaskConfig config = new CleanTaskConfig();
		config.flags = 0x40;
		final CountDownLatch done = new CountDownLatch(1);
		new CleanTaskRunner(context, config).startClean(new CleanListener() {
			@Override
			public void onTaskFinished(int nTaskId) {
				done.countDown();
			}

			@Override
			public void onTaskProgress(int nTaskId, Object obj) {
			}

			@Override
			public void onTaskError(int nTaskId, Object obj) {
			}
		});
		await(done);

		assertFalse(log.exists());
		assertFalse(ads.exists());
		assertTrue("files outside the rules stay", photos.exists());
	}

	@Test
	public void emptyAdFoldersAreNotReported() throws Exception {
		assertTrue(new File(root, "mtklog").mkdirs());
		assertTrue(scan().isEmpty());
	}

	private List<JunkInfo> scan() throws Exception {
		ScanParams params = new ScanParams();
		params.flags = 0x40;
		final List<JunkInfo> found = new ArrayList<JunkInfo>();
		final CountDownLatch done = new CountDownLatch(1);
		new ScanEngine(context, params).start(new ScanListener() {
			@Override
			public void onStart(int item) {
			}

			@Override
			public void onResult(int item, Object obj) {
				found.add((JunkInfo) obj);
			}

			@Override
			public void onProgress(int item, Object obj) {
			}

			@Override
			public void onComplete(int item, Object obj) {
				done.countDown();
			}
		});
		await(done);
		return found;
	}

	private static File fill(File dir, String name, int bytes) throws IOException {
		assertTrue(dir.isDirectory() || dir.mkdirs());
		File file = new File(dir, name);
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(new byte[bytes]);
		} finally {
			out.close();
		}
		return file;
	}

	private static void await(CountDownLatch latch) throws InterruptedException {
		for (int i = 0; i < 500 && latch.getCount() > 0; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			latch.await(10, TimeUnit.MILLISECONDS);
		}
		assertEquals("the engine finished", 0, latch.getCount());
	}
}

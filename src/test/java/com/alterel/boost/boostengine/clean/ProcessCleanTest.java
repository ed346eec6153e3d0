package com.alterel.boost.boostengine.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import com.alterel.boost.boostengine.cache.CacheManager;
import com.alterel.boost.boostengine.process.CleanOptions;
import com.alterel.boost.boostengine.process.CleanRequest;
import com.alterel.boost.boostengine.process.ProcessCleanTask;
import com.alterel.boost.boostengine.scan.ScanEngine;
import com.alterel.boost.boostengine.scan.ScanListener;
import com.alterel.boost.boostengine.scan.ScanParams;
import com.alterel.func.process.ProcessModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The boost engine scans the apps the ActivityManager reports running and stops the background
 * ones: the scan marks them, the clean task runner stops them one by one.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessCleanTest {
	private static final String MUSIC = "com.example.music";
	private static final String MAPS = "com.example.maps";

	private Context context;
	private ActivityManager am;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(Arrays.asList(
				process(MUSIC, 101, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED),
				process(MAPS, 102, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)));
		CacheManager.getInstance().removeEntry(1);
		CacheManager.getInstance().setFlag(1, false);
	}

	@Test
	public void scanMarksBackgroundAppsAndTheCleanStopsThem() throws Exception {
		ProcessCleanTask scanned = scan();
		List<ProcessModel> checked = new ArrayList<ProcessModel>();
		for (ProcessModel model : scanned.getItems()) {
			if (model.isChecked()) {
				checked.add(model);
			}
		}
		assertEquals(1, checked.size());
		assertEquals(MUSIC, checked.get(0).getPkgName());

		CleanTaskConfig config = new CleanTaskConfig();
		config.flags = 1;
		CleanRequest request = new CleanRequest();
		request.processes = checked;
		config.extras.put(1, request);
		RecordingListener listener = clean(config);

		assertEquals(Arrays.asList(MUSIC), listener.stopped);
		assertEquals(MUSIC, shadowOf(am).getBackgroundPackage());
		assertEquals(Arrays.asList(1), listener.finished);
	}

	@Test
	public void withoutAListTheCleanTakesTheCheckedAppsOfTheLastScan() throws Exception {
		scan();
		CleanTaskConfig config = new CleanTaskConfig();
		config.flags = 1;
		RecordingListener listener = clean(config);

		assertEquals(Arrays.asList(MUSIC), listener.stopped);
		ProcessCleanTask left = (ProcessCleanTask) CacheManager.getInstance().getEntry(1);
		for (ProcessModel model : left == null ? new ArrayList<ProcessModel>() : left.getItems()) {
			assertFalse("a stopped app leaves the cached scan", MUSIC.equals(model.getPkgName()));
		}
	}

	@Test
	public void theAppNeverStopsItself() throws Exception {
		ProcessModel self = new ProcessModel();
		self.setPkgName(context.getPackageName());
		CleanTaskConfig config = new CleanTaskConfig();
		config.flags = 1;
		CleanRequest request = new CleanRequest();
		request.processes = new ArrayList<ProcessModel>(Arrays.asList(self));
		config.extras.put(1, request);
		RecordingListener listener = clean(config);

		assertTrue(listener.stopped.isEmpty());
		assertEquals(Arrays.asList(1), listener.finished);
	}

	private ProcessCleanTask scan() throws Exception {
		ScanParams params = new ScanParams();
		params.flags = 1;
		CleanOptions options = new CleanOptions();
		options.enabled = true;
		params.params.put(1, options);
		final CountDownLatch done = new CountDownLatch(1);
		final Object[] result = new Object[1];
		new ScanEngine(context, params).start(new ScanListener() {
			@Override
			public void onStart(int item) {
			}

			@Override
			public void onResult(int item, Object obj) {
			}

			@Override
			public void onProgress(int item, Object obj) {
			}

			@Override
			public void onComplete(int item, Object obj) {
				result[0] = obj;
				done.countDown();
			}
		});
		await(done);
		return (ProcessCleanTask) result[0];
	}

	private RecordingListener clean(CleanTaskConfig config) throws Exception {
		RecordingListener listener = new RecordingListener();
		new CleanTaskRunner(context, config).startClean(listener);
		await(listener.done);
		return listener;
	}

	private static void await(CountDownLatch latch) throws InterruptedException {
		for (int i = 0; i < 500 && latch.getCount() > 0; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			latch.await(10, TimeUnit.MILLISECONDS);
		}
		assertEquals("the engine finished", 0, latch.getCount());
	}

	private static ActivityManager.RunningAppProcessInfo process(String pkg, int pid, int importance) {
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(pkg, pid, new String[] {pkg});
		info.importance = importance;
		info.uid = 10000 + pid;
		return info;
	}

	static class RecordingListener implements CleanListener {
		final List<String> stopped = new ArrayList<String>();
		final List<Integer> finished = new ArrayList<Integer>();
		final CountDownLatch done = new CountDownLatch(1);

		@Override
		public void onTaskFinished(int nTaskId) {
			finished.add(nTaskId);
			done.countDown();
		}

		@Override
		public void onTaskProgress(int nTaskId, Object obj) {
			stopped.add(((ProcessModel) obj).getPkgName());
		}

		@Override
		public void onTaskError(int nTaskId, Object obj) {
		}
	}
}

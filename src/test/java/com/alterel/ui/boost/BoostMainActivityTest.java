package com.alterel.ui.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.boost.boostengine.process.CleanTimeUtil;
import com.alterel.func.process.ProcessModel;
import com.alterel.settings.WhiteListManager;
import com.alterel.watcher.BackgroundThread;
import com.ixvatra.security.main.NewMainActivity;
import com.alterel.testing.IdleApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The boost screen, opened as the main screen opens it, finds a background app the test installed
 * and runs (20 MB, with 70% of the memory in use), and its boost button stops that app, frees its
 * memory and shows the result page with the boost. A second app on the user's white list is not
 * picked and keeps running.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IdleApp.MemoryShadow.class)
public class BoostMainActivityTest {

	private static final String PKG = "com.example.idle";
	private static final String KEPT = "com.example.kept";

	private interface Check {
		boolean done();
	}

	private static void waitFor(Check check) throws InterruptedException {
		for (int i = 0; i < 100 && !check.done(); i++) {
			Thread.sleep(50);
			shadowOf(BackgroundThread.getHandler().getLooper()).idle();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		}
	}

	/** The texts a view shows, in drawing order. */
	private static void texts(View v, List<String> out) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts(group.getChildAt(i), out);
			}
		}
	}

	/** The settings outlive a test while the clock starts over: a scan left "fresh" would be reused. */
	@After
	public void forgetLastScan() {
		CleanTimeUtil.resetCleanTimes(1);
	}

	@Test
	public void boostStopsRunningApp() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ActivityManager am = IdleApp.run(context, PKG, KEPT);
		WhiteListManager.setTaskPackage(KEPT, "Kept", false);
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.totalMem = 1000L * 1024 * 1024;
		memory.availMem = 300L * 1024 * 1024;
		shadowOf(am).setMemoryInfo(memory);

		NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).create().get();
		BoostMainActivity.startBoostActivity(main, 1, 101, false);
		final BoostMainActivity activity = Robolectric.buildActivity(BoostMainActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		waitFor(new Check() {
			@Override
			public boolean done() {
				return activity.isScanFinished();
			}
		});
		assertTrue(activity.isScanFinished());
		assertNotNull(activity.processModels);
		List<String> checked = new ArrayList<String>();
		for (ProcessModel model : activity.processModels) {
			if (model.isChecked()) {
				checked.add(model.getPkgName());
			}
		}
		assertEquals(Arrays.asList(PKG), checked);

		// the head refreshes 200 ms after the last item check and enables the boost button
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		activity.findViewById(R.id.data_clean_click_button).performClick();
		final ActivityManager fam = am;
		waitFor(new Check() {
			@Override
			public boolean done() {
				return activity.resultView != null && shadowOf(fam).getBackgroundPackage() != null;
			}
		});
		assertNotNull(activity.resultView);
		assertEquals(View.VISIBLE, activity.resultView.getVisibility());
		assertEquals(Arrays.asList(PKG), IdleApp.MemoryShadow.killed);
		assertEquals(20L * 1024 * 1024, BoostStatus.getInstance().elapsedTime);
		// the result data keeps the freed share of the memory: 20 MB of 1000 MB
		assertEquals(2, activity.resultData.memoryPercent);
		// the result page heads with the boost: memory alone counts 10, plus 0 to 5
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		List<String> texts = new ArrayList<String>();
		texts(activity.resultView, texts);
		int boost = Integer.parseInt(texts.get(0));
		assertTrue(texts.toString(), boost >= 10 && boost <= 15);
	}

	/** The activity's finish as its caller sees it: the result code set by then. */
	@Implements(Activity.class)
	public static class FinishShadow extends ShadowActivity {
		static Integer resultAtFinish;

		@Implementation
		protected void finish() {
			resultAtFinish = getResultCode();
			super.finish();
		}
	}

	@Test
	@Config(shadows = FinishShadow.class)
	public void backReturnsOkAndTheReportKeepsTheLaunchSource() throws Exception {
		// a plain caller: the main screen would leave its delayed shortcut task to the next case
		Activity caller = Robolectric.buildActivity(Activity.class).create().get();
		BoostMainActivity.startBoostActivity(caller, 3, 101, false);
		ActivityController<BoostMainActivity> screen = Robolectric.buildActivity(BoostMainActivity.class,
				shadowOf(caller).getNextStartedActivity()).setup();

		screen.get().onBackPressed();
		assertEquals("result at finish", Integer.valueOf(Activity.RESULT_OK), FinishShadow.resultAtFinish);
		screen.pause().stop().destroy();
		File log = new File(caller.getFilesDir(), "infoc/reports.log");
		String reports = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		assertTrue(reports, reports.matches("(?s).*cmlite_boost_main\t\\d+\tfrom=3&.*"));
	}
}

package com.alterel.ui.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.synipc.IProcessCpuManager;
import com.alterel.synipc.IpcServiceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

/**
 * The CPU monitor reads a /proc tree written here, in which one installed app takes 60% of the
 * CPU; the cool-down screen, opened as the main screen opens it, then lists that app, which it
 * gets from the CPU watcher, with its rise over the average share, and its button stops the app.
 */
@RunWith(RobolectricTestRunner.class)
public class CpuNormalActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Application app;
	private File proc;

	@Test
	public void listsTheAppTheDetectorReported() throws Exception {
		app = RuntimeEnvironment.getApplication();
		proc = tmp.newFolder("proc");
		detectBusyApp();

		Intent intent = new Intent(app, CpuNormalActivity.class);
		intent.putExtra("from_type", 1);
		CpuNormalActivity activity = Robolectric.buildActivity(CpuNormalActivity.class, intent).setup().get();
		for (int i = 0; i < 250 && activity.processCount == 0; i++) {
			Thread.sleep(20); // the screen's worker thread asks the watcher
		}
		// The scan circle starts turning after 150 ms and the list shows when its 2.5 s turn ends.
		// Robolectric draws no frames, so the test steps the turn as a draw pass would; the
		// screen's animations keep asking for frames, so the looper is stepped, not idled.
		View circle = activity.findViewById(R.id.cpu_normal_scan_circle);
		ListView list = null;
		for (int i = 0; i < 400 && list == null; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(20));
			shadowOf(Looper.getMainLooper()).runOneTask();
			if (circle.getAnimation() != null) {
				circle.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(),
						new Transformation());
			}
			list = (ListView) activity.findViewById(R.id.cpu_normal_lv);
		}
		assertNotNull("no list: the screen showed its result page", list);
		ListAdapter adapter = list.getAdapter();
		assertEquals(1, adapter.getCount() - list.getFooterViewsCount());
		View row = adapter.getView(0, null, list);
		assertEquals("Busy", ((TextView) row.findViewById(R.id.cpu_normal_row_name_tv)).getText().toString());
		// 60% of the CPU against the 10% average share
		String usage = ((TextView) row.findViewById(R.id.cpu_normal_row_cpuusage_tv)).getText().toString();
		assertTrue(usage, usage.contains("500%"));

		// the cool-down button stops the app, and the watcher lets it go
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		activity.findViewById(R.id.data_clean_click_button).performClick();
		for (int i = 0; i < 200 && shadowOf(am).getBackgroundPackage() == null; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(50));
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertEquals("com.example.busy", shadowOf(am).getBackgroundPackage());
		IProcessCpuManager watcher = (IProcessCpuManager) IpcServiceManager.getInstance()
				.getService(IpcServiceManager.processCpuServiceName);
		assertTrue(watcher.getAbnormalCpuApps().isEmpty());
	}

	/**
	 * Runs the watcher's CPU monitor (package-private) over two samples of the /proc tree, in
	 * which com.example.busy takes 600 of 1000 ticks.
	 */
	private void detectBusyApp() throws Exception {
		shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(true);
		File stat = new File(proc, "stat");
		Field statPath = Class.forName("com.alterel.util.CpuStatsSampler").getDeclaredField("statPath");
		statPath.setAccessible(true);
		statPath.set(null, stat.getPath());
		install("com.example.busy", "Busy");
		writeCpu(stat, 1000, 9000);
		writeProcess(4242, "com.example.busy", 0);

		Object watcher = IpcServiceManager.getInstance().getService(IpcServiceManager.processCpuServiceName);
		Class<?> helperClass = Class.forName("com.alterel.watcher.AbnormalCpuHelper");
		Constructor<?> c = helperClass.getDeclaredConstructor(Context.class, watcher.getClass());
		c.setAccessible(true);
		Object helper = c.newInstance(app, watcher);
		Field scanner = helperClass.getDeclaredField("processScanner");
		scanner.setAccessible(true);
		Field procDir = scanner.getType().getDeclaredField("procDir");
		procDir.setAccessible(true);
		procDir.set(scanner.get(helper), proc);
		Method start = helperClass.getDeclaredMethod("start", Looper.class);
		start.setAccessible(true);
		start.invoke(helper, Looper.getMainLooper());

		idle(Duration.ofSeconds(60));
		writeCpu(stat, 1800, 9200);
		idle(Duration.ofMinutes(10));
		writeCpu(stat, 2300, 9700);
		writeProcess(4242, "com.example.busy", 600);
		idle(Duration.ofMinutes(1));
		Method stop = helperClass.getDeclaredMethod("stop");
		stop.setAccessible(true);
		stop.invoke(helper);
	}

	private void idle(Duration d) {
		shadowOf(Looper.getMainLooper()).idleFor(d);
	}

	private void install(String pkg, String label) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pkg;
		pi.applicationInfo.nonLocalizedLabel = label;
		pi.applicationInfo.uid = 10123;
		shadowOf(app.getPackageManager()).installPackage(pi);
	}

	private static void writeCpu(File stat, long busy, long idle) throws IOException {
		write(stat, "cpu  " + busy + " 0 0 " + idle + " 0 0 0 0 0 0\n");
	}

	private void writeProcess(int pid, String name, long ticks) throws IOException {
		File dir = new File(proc, String.valueOf(pid));
		dir.mkdirs();
		write(new File(dir, "cmdline"), name + "\0");
		write(new File(dir, "status"), "Name:\tx\nUid:\t10123\t10123\t10123\t10123\n");
		write(new File(dir, "stat"), pid + " (" + name + ") S 1 1 0 0 -1 4194560 100 0 0 0 " + ticks
				+ " 0 0 0 20 0 1 0\n");
	}

	private static void write(File f, String text) throws IOException {
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
	}
}

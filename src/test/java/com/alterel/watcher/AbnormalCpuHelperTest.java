package com.alterel.watcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.prefs.AppSettings;
import com.alterel.process.abnormaldetection.AbnormalNotifyActivity;
import com.alterel.synipc.IpcServiceManager;
import com.alterel.util.CpuStatsSampler;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * The CPU monitor reads the CPU counters from a /proc tree written here: an app over the
 * threshold is detected, handed to the CPU watcher and notified, and the notice opens the screen
 * that lists it; a quiet app is not reported.
 */
@RunWith(RobolectricTestRunner.class)
public class AbnormalCpuHelperTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Application app;
	private File proc;
	private File stat;
	private Object statPath;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		proc = tmp.newFolder("proc");
		stat = new File(proc, "stat");
		Field path = CpuStatsSampler.class.getDeclaredField("statPath");
		path.setAccessible(true);
		statPath = path.get(null);
		path.set(null, stat.getPath());
		AbnormalCpuHelper.checkInterval = 10 * 60 * 1000;
		AbnormalCpuHelper.intervalFactor = 1;
		shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(true);
		// The settings outlive a test: the CPU reminder is on, the low-battery mode (which takes the
		// findings over) is off, and no abnormal-app notice has been posted lately.
		AppSettings settings = AppSettings.getInstance(app);
		settings.setProcessCpuReminder(true);
		settings.setLowBatteryModelAsusOpened(false);
		settings.setAbnormalDetectionNotifyLastTime(0);
	}

	@After
	public void tearDown() throws Exception {
		Field path = CpuStatsSampler.class.getDeclaredField("statPath");
		path.setAccessible(true);
		path.set(null, statPath);
	}

	@Test
	public void appOverThresholdIsDetectedNotifiedAndListedByTheNoticesScreen() throws Exception {
		ProcessCPUWatcher watcher = detectBusyApp();

		List<AbnormalCpuApp> apps = watcher.getAbnormalCpuApps();
		assertEquals(1, apps.size());
		assertEquals("com.example.busy", apps.get(0).packageName);
		assertEquals(60, apps.get(0).cpuUsage);
		assertTrue(apps.get(0).overHighThreshold);
		assertEquals(1, notifications().size());

		Intent intent = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
		AbnormalNotifyActivity activity = Robolectric.buildActivity(AbnormalNotifyActivity.class, intent)
				.setup().get();
		ExpandableListAdapter list = ((ExpandableListView) activity.findViewById(R.id.listView))
				.getExpandableListAdapter();
		for (int i = 0; i < 250 && list.getGroupCount() == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, list.getGroupCount());
		assertEquals(1, list.getChildrenCount(0));
		View row = list.getChildView(0, 0, true, null, new FrameLayout(activity));
		assertEquals("com.example.busy", ((TextView) row.findViewById(R.id.titleTv)).getText().toString());
	}

	/** Runs the monitor over two samples in which one app takes 60% of the CPU, another 2%. */
	private ProcessCPUWatcher detectBusyApp() throws IOException {
		AbnormalCpuHelper helper = runBusyApp();
		helper.stop();
		return helper.watcher;
	}

	/** Runs the monitor through a busy and a calm app's sample and leaves it running. */
	private AbnormalCpuHelper runBusyApp() throws IOException {
		install("com.example.busy");
		install("com.example.calm");
		writeCpu(1000, 9000);
		writeProcess(4242, "com.example.busy", 10123, 0);
		writeProcess(4343, "com.example.calm", 10124, 0);
		ProcessCPUWatcher watcher = (ProcessCPUWatcher) IpcServiceManager.getInstance()
				.getService(IpcServiceManager.processCpuServiceName);
		AbnormalCpuHelper helper = new AbnormalCpuHelper(app, watcher);
		helper.processScanner.procDir = proc;
		helper.start(Looper.getMainLooper());

		idle(Duration.ofSeconds(60));                 // baseline
		writeCpu(1800, 9200);                         // 80% busy: processes get sampled
		idle(Duration.ofMinutes(10));
		writeCpu(2300, 9700);                         // 1000 ticks pass in the sample
		writeProcess(4242, "com.example.busy", 10123, 600);
		writeProcess(4343, "com.example.calm", 10124, 20);
		idle(Duration.ofMinutes(1));
		return helper;
	}

	private List<Notification> notifications() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getAllNotifications();
	}

	@Test
	public void monitoringGoesOnWhenTheCloudTurnsTheHighMarkOff() throws Exception {
		// process_pid_high of 100 or more switches the cloud judgement off, not the monitor
		write(new File(app.getFilesDir(), "cloud_config.ini"), "[process_settings]\nprocess_pid_high=100\n");
		AbnormalCpuHelper helper = runBusyApp();         // the app takes 60%: judged, under the mark
		assertTrue("the next overall check is queued", helper.handler.hasMessages(1));
		helper.stop();
	}

	@Test
	public void scannerSkipsSystemProcessesAndReadsTicksAfterTheName() throws IOException {
		writeProcess(100, "system_server", 1000, 50);
		writeProcess(4444, "com.example.app:remote", 10200, 0);
		new FileWriter(new File(proc, "4444/stat")).append("4444 (my app) S 1 2 3 4 5 6 7 8 9 10 30 12 0 0")
				.close();
		AbnormalCpuHelper.ProcessScanner scanner = new AbnormalCpuHelper.ProcessScanner();
		scanner.procDir = proc;

		assertNull(scanner.read(100));
		ProcessCpuInfo info = scanner.scan().get(4444);
		assertEquals("com.example.app", info.packageName);
		assertEquals("com.example.app:remote", info.processName);
		assertEquals(42, info.timeHistory[0]);
		assertEquals(1, scanner.scan().size());
	}

	private void idle(Duration d) {
		shadowOf(Looper.getMainLooper()).idleFor(d);
	}

	private void install(String pkg) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pkg;
		pi.applicationInfo.uid = 10123;
		shadowOf(app.getPackageManager()).installPackage(pi);
	}

	private void writeCpu(long busy, long idle) throws IOException {
		write(stat, "cpu  " + busy + " 0 0 " + idle + " 0 0 0 0 0 0\ncpu0 " + busy + " 0 0 " + idle + " 0 0 0\n");
	}

	/** utime takes all the ticks; the name in brackets is the short one the kernel keeps. */
	private void writeProcess(int pid, String name, int uid, long ticks) throws IOException {
		File dir = new File(proc, String.valueOf(pid));
		dir.mkdirs();
		write(new File(dir, "cmdline"), name + "\0");
		write(new File(dir, "status"), "Name:\tx\nUid:\t" + uid + "\t" + uid + "\t" + uid + "\t" + uid + "\n");
		write(new File(dir, "stat"), pid + " (" + name + ") S 1 1 0 0 -1 4194560 100 0 0 0 " + ticks
				+ " 0 0 0 20 0 1 0\n");
	}

	private static void write(File f, String text) throws IOException {
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
	}
}

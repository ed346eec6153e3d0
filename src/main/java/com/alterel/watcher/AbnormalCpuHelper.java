package com.alterel.watcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.os.Process;

import com.alterel.cloudconfig.CloudConfig;
import com.alterel.kinfoc.InfocReporter3;
import com.alterel.util.CpuStatsSampler;
import com.alterel.util.ForegroundAppUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The CPU monitor behind ProcessCPUWatcher. CpuMonitorHandler drives it: it checks the overall
 * CPU use from /proc/stat, samples each app process from /proc/PID/stat when the CPU is busy (or
 * the screen is off), finds the apps whose share of the CPU over the sample is too high and hands
 * them, once the cloud has judged them, to the watcher.
 */
class AbnormalCpuHelper {
	/** Below this overall rate the checks run at half speed. */
	static final float IDLE_RATE = 0.05f;

	static long checkInterval = 10 * 60 * 1000;
	static long intervalFactor = 1;

	final Context context;
	final ProcessCPUWatcher watcher;
	final CpuStatsSampler cpuStatReader = new CpuStatsSampler();
	final ProcessScanner processScanner = new ProcessScanner();
	final MonitorPolicy defaultPolicy = new MonitorPolicy(30 * 60, 60);
	MonitorPolicy policy = defaultPolicy;
	CpuMonitorHandler handler;

	long[] lastCpuTimes;
	long lastCheckTime;
	float lastCpuRate;
	boolean slowMode;
	final ArrayList<ProcessCpuInfo> cpuInfos = new ArrayList<ProcessCpuInfo>();
	HashMap<Integer, ProcessCpuInfo> scanResult;
	/** Bounds of the last process sample, and the app in front when it ended. */
	long startTime;
	long endTime;
	String foregroundPackage;
	private long sampleTicks;
	private long monitorTicks;
	private final ArrayList<AbnormalCpuApp> abnormalApps = new ArrayList<AbnormalCpuApp>();

	AbnormalCpuHelper(Context context, ProcessCPUWatcher watcher) {
		this.context = context;
		this.watcher = watcher;
	}

	/** Takes the baseline after the policy's start delay, then checks on the given looper. */
	synchronized void start(android.os.Looper looper) {
		if (handler == null) {
			handler = new CpuMonitorHandler(this, looper, this);
			handler.sendEmptyMessageDelayed(0, policy.startDelay * 1000L);
		}
	}

	synchronized void stop() {
		if (handler != null) {
			for (int i = 0; i <= 3; i++) {
				handler.removeMessages(i);
			}
			handler = null;
		}
	}

	boolean isScreenOn() {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		return pm == null || pm.isInteractive();
	}

	void onCpuRate(Float rate) {
		intervalFactor = rate < IDLE_RATE ? 2 : 1;
		if (intervalFactor == 1) {
			slowMode = false;
		}
	}

	/** Starts a process sample: each app process's CPU ticks now. */
	void sampleProcessCpu() {
		startTime = System.currentTimeMillis();
		sampleTicks = CpuStatsSampler.totalTicks(cpuStatReader.readStats());
		cpuInfos.addAll(processScanner.scan().values());
		for (ProcessCpuInfo info : cpuInfos) {
			info.startTime = startTime;
		}
	}

	/**
	 * Ends the sample against scanResult. A process whose share reaches process_pid_avg percent is
	 * returned as an app to judge; at process_pid_high percent it is also marked abnormal. The app
	 * carries its share as the current value against the average as baseline, and a priority of 5
	 * (worth stopping) at the high mark, below it its share of that mark in fifths.
	 */
	ArrayList<AbnormalCpuApp> findAbnormalApps() {
		ArrayList<AbnormalCpuApp> apps = new ArrayList<AbnormalCpuApp>();
		endTime = System.currentTimeMillis();
		long elapsed = CpuStatsSampler.totalTicks(cpuStatReader.readStats()) - sampleTicks;
		foregroundPackage = topPackage();
		if (scanResult == null || elapsed <= 0) {
			return apps;
		}
		int low = CloudConfig.getIntValue("process_settings", "process_pid_avg", 10);
		int high = CloudConfig.getIntValue("process_settings", "process_pid_high", 20);
		PackageManager pm = context.getPackageManager();
		for (ProcessCpuInfo info : cpuInfos) {
			ProcessCpuInfo now = scanResult.get(info.pid);
			if (now == null) {
				continue;
			}
			info.endTime = endTime;
			info.cpuRate = (float) (now.timeHistory[0] - info.timeHistory[0]) / elapsed;
			int percent = Math.round(info.cpuRate * 100);
			info.isAbnormal = percent >= high;
			if (percent < low) {
				continue;
			}
			try {
				PackageInfo pi = pm.getPackageInfo(info.packageName, 0);
				AbnormalCpuApp app = new AbnormalCpuApp();
				app.packageName = app.pkgName = info.packageName;
				app.processName = info.processName;
				app.pid = info.pid;
				app.uid = pi.applicationInfo.uid;
				app.cpuUsage = percent;
				app.currentValue = percent;
				app.baselineValue = low;
				app.priority = percent >= high ? 5 : percent * 5 / high;
				app.startTime = startTime;
				app.endTime = endTime;
				app.versionCode = pi.versionCode;
				app.isSystemApp = (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
				app.appType = app.isSystemApp ? 1 : 0;
				app.isForeground = info.packageName.equals(foregroundPackage);
				apps.add(app);
			} catch (PackageManager.NameNotFoundException e) {
				// Not an installed app.
			}
		}
		return apps;
	}

	boolean hasAbnormalProcess() {
		for (ProcessCpuInfo info : cpuInfos) {
			if (info.isAbnormal) {
				return true;
			}
		}
		return false;
	}

	/** With the screen off there is no recheck: the abnormal processes are reported at once. */
	void scanWhileScreenOff() {
		for (ProcessCpuInfo info : cpuInfos) {
			if (info.isAbnormal) {
				reportAbnormal(info, Math.round(lastCpuRate * 100));
			}
		}
	}

	/** Starts a recheck window for one process. */
	void startMonitoring(ProcessCpuInfo info) {
		ProcessCpuInfo now = processScanner.read(info.pid);
		monitorTicks = CpuStatsSampler.totalTicks(cpuStatReader.readStats());
		info.startTime = System.currentTimeMillis();
		info.timeHistory = now != null ? now.timeHistory : new long[] {0};
		info.sampleCount = 1;
	}

	/** Ends the recheck window: the process stays abnormal only if it kept using the CPU. */
	void stopMonitoring(ProcessCpuInfo info) {
		ProcessCpuInfo now = processScanner.read(info.pid);
		long elapsed = CpuStatsSampler.totalTicks(cpuStatReader.readStats()) - monitorTicks;
		info.endTime = System.currentTimeMillis();
		info.sampleCount++;
		if (now == null || elapsed <= 0) {
			info.isAbnormal = false;
			return;
		}
		info.cpuRate = (float) (now.timeHistory[0] - info.timeHistory[0]) / elapsed;
		info.isAbnormal = Math.round(info.cpuRate * 100)
				>= CloudConfig.getIntValue("process_settings", "process_pid_high", 20);
	}

	void reportAbnormal(ProcessCpuInfo info, int cpuRatePercent) {
		if (info.isAbnormal) {
			InfocReporter3.getInstance().report("cmlite_cpu_abnormal_proc", "pn=" + info.packageName
					+ "&proc=" + info.processName + "&cpu=" + Math.round(info.cpuRate * 100)
					+ "&total=" + cpuRatePercent + "&screen=" + (isScreenOn() ? 1 : 0));
		}
	}

	/**
	 * Keeps an app the cloud judged abnormal: a package seen again adds to its count and time.
	 * The watcher gets the whole list.
	 */
	void recordAbnormalApp(AbnormalCpuApp app) {
		synchronized (abnormalApps) {
			AbnormalCpuApp known = null;
			for (AbnormalCpuApp a : abnormalApps) {
				if (a.packageName.equals(app.packageName)) {
					known = a;
				}
			}
			if (known == null) {
				app.abnormalCount = 1;
				app.duration = app.endTime - app.startTime;
				abnormalApps.add(app);
			} else {
				app.abnormalCount = known.abnormalCount + 1;
				app.duration = known.duration + (app.endTime - app.startTime);
				app.startTime = known.startTime;
				abnormalApps.set(abnormalApps.indexOf(known), app);
			}
			watcher.onAbnormalApps(abnormalApps);
		}
	}

	private String topPackage() {
		List<ComponentName> top = ForegroundAppUtil.getTopActivities(1);
		return top.isEmpty() || top.get(0) == null ? null : top.get(0).getPackageName();
	}

	/**
	 * Reads the app processes of /proc: for each, the process name, its package (the name up to
	 * ':') and its CPU ticks (utime + stime of /proc/PID/stat) in timeHistory[0].
	 */
	static class ProcessScanner {
		File procDir = new File("/proc");

		HashMap<Integer, ProcessCpuInfo> scan() {
			HashMap<Integer, ProcessCpuInfo> result = new HashMap<Integer, ProcessCpuInfo>();
			String[] names = procDir.list();
			if (names != null) {
				for (String name : names) {
					if (name.matches("\\d+")) {
						ProcessCpuInfo info = read(Integer.parseInt(name));
						if (info != null) {
							result.put(info.pid, info);
						}
					}
				}
			}
			return result;
		}

		/** The process, or null when it is gone, is no app's or is this one. */
		ProcessCpuInfo read(int pid) {
			File dir = new File(procDir, String.valueOf(pid));
			String stat = firstLine(new File(dir, "stat"));
			String cmdline = firstLine(new File(dir, "cmdline"));
			if (stat == null || cmdline == null || pid == Process.myPid() || uidOf(dir) < Process.FIRST_APPLICATION_UID) {
				return null;
			}
			// The name in brackets may hold spaces: the fields are counted after it.
			int end = stat.lastIndexOf(')');
			String[] fields = end < 0 ? new String[0] : stat.substring(end + 1).trim().split("\\s+");
			ProcessCpuInfo info = new ProcessCpuInfo();
			info.pid = pid;
			info.processName = cmdline.trim();
			int colon = info.processName.indexOf(':');
			info.packageName = colon > 0 ? info.processName.substring(0, colon) : info.processName;
			try {
				info.timeHistory = new long[] {Long.parseLong(fields[11]) + Long.parseLong(fields[12])};
			} catch (RuntimeException e) {
				// Too few or malformed fields.
				return null;
			}
			return info.packageName.isEmpty() ? null : info;
		}

		private static int uidOf(File dir) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader(new File(dir, "status")));
				for (String line; (line = reader.readLine()) != null; ) {
					if (line.startsWith("Uid:")) {
						return Integer.parseInt(line.substring(4).trim().split("\\s+")[0]);
					}
				}
			} catch (IOException | RuntimeException e) {
				// Unreadable: treated as no app's.
			} finally {
				close(reader);
			}
			return -1;
		}

		private static String firstLine(File file) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader(file));
				String line = reader.readLine();
				return line == null ? null : line.replace('\0', ' ');
			} catch (IOException e) {
				return null;
			} finally {
				close(reader);
			}
		}

		private static void close(BufferedReader reader) {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}
}

package com.alterel.ui.process;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alterel.boost.boostengine.scan.ScanEngine;
import com.alterel.boost.boostengine.scan.ScanParams;
import com.alterel.cloudconfig.CloudConfig;
import com.alterel.func.process.ExpensiveApp;
import com.alterel.func.process.ProcessKiller;
import com.alterel.func.process.ProcessModel;
import com.alterel.kinfoc.InfocReporter3;
import com.alterel.prefs.AppSettings;
import com.alterel.synipc.IProcessCpuManager;
import com.alterel.synipc.IpcServiceManager;
import com.alterel.watcher.AbnormalCpuApp;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The CPU figures the cool-down and boost screens share: usage and temperature read through the
 * CPU watcher service, the temperature thresholds (cloud settings, 47 and 56 degrees by default),
 * the result scene of the cool-down screen, and the filters over the apps the watcher reported.
 */
public class CpuStateHelper {
	static final int DEFAULT_NORMAL_TEMP = 47;
	static final int DEFAULT_HIGH_TEMP = 56;
	/** Apps above this usage, in percent, count as abnormal. */
	static final int ABNORMAL_USAGE = 10;

	private static float lastCpuUsage = 0f;

	/** {normal, high} temperature thresholds, in degrees Celsius. */
	public static int[] getTemperatureThresholds() {
		return new int[] { CloudConfig.getIntValue("cpu_normal", "temp_normal", DEFAULT_NORMAL_TEMP),
				CloudConfig.getIntValue("cpu_normal", "temp_high", DEFAULT_HIGH_TEMP) };
	}

	/** The memory scan stands in for CPU apps unless the last cool-down already cleaned by it. */
	public static boolean shouldScanProcesses() {
		return !AppSettings.getInstance(MoSecurityApplication.getInstance()).isCpuNormalIsCleanProcess();
	}

	/** Scans the running processes; the callback gets the result on the scan's thread. */
	public static void scanProcesses(CpuNormalActivity activity, ScanCallback callback) {
		ScanParams params = new ScanParams();
		params.flags = 1;
		new ScanEngine(activity, params).start(callback);
	}

	/**
	 * The result scene of the cool-down screen: 14 after a recent clean, 13 with nothing to cool,
	 * 15 without a temperature; with one, by heat (the levels of BoostUiHelper.getLevelByType):
	 * hot 7 (16 for recent apps, 20 from the memory scan), warm 10 (19, 12), else 17.
	 */
	public static int computeState(boolean recentlyCleaned, boolean hasProcesses, int temperature, boolean highTemp,
			boolean fromMemoryScan, boolean recentApps) {
		if (recentlyCleaned) {
			return 14;
		}
		if (!hasProcesses) {
			return 13;
		}
		if (temperature <= 0) {
			return 15;
		}
		int[] thresholds = getTemperatureThresholds();
		if (highTemp || temperature >= thresholds[1]) {
			return recentApps ? 16 : (fromMemoryScan ? 20 : 7);
		}
		if (temperature >= thresholds[0]) {
			return recentApps ? 19 : (fromMemoryScan ? 12 : 10);
		}
		return 17;
	}

	public static boolean isBatteryCharging(Context context) {
		Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (battery == null) {
			return false;
		}
		int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
	}

	/** {base, current} temperatures: hot once the current one reaches the high threshold. */
	public static boolean isHighTemp(float[] temps) {
		return temps != null && temps.length == 2 && isOverheated(Math.round(temps[1]));
	}

	public static boolean isOverheated(int temperature) {
		return temperature >= getTemperatureThresholds()[1];
	}

	/** Stops the processes the memory scan found. */
	public static void cleanScannedModels(List<ProcessModel> models) {
		if (models == null) {
			return;
		}
		for (ProcessModel model : models) {
			if (model != null) {
				ProcessKiller.killBackgroundProcess(model.getPackageName());
			}
		}
	}

	private static IProcessCpuManager cpuManager() {
		return (IProcessCpuManager) IpcServiceManager.getInstance().getService(IpcServiceManager.processCpuServiceName);
	}

	/**
	 * {usage in percent, temperature}; the stored reading of the last half hour is preferred to
	 * the service's when fresh is false. A figure not known is 0.
	 */
	public static float[] readCpuState(boolean fresh) {
		float[] temps = getCpuTemperatures(fresh);
		IProcessCpuManager manager = cpuManager();
		float usage = 0f;
		if (manager != null) {
			try {
				usage = 100f * manager.getTotalCpuUsage();
			} catch (RemoteException e) {
				usage = 0f;
			}
		}
		return new float[] { usage, temps == null ? 0f : temps[1] };
	}

	/** {usage, temperature} as read now. */
	public static float[] getCpuState() {
		return readCpuState(true);
	}

	/** {base, current} temperatures, from the service or (unless fresh) the stored reading. */
	public static float[] getCpuTemperatures(boolean fresh) {
		if (!fresh) {
			int[] stored = AppSettings.getInstance(MoSecurityApplication.getInstance()).getCpuTemperatureTemp();
			if (stored != null && stored.length == 2 && stored[0] > 0 && stored[1] > 0) {
				return new float[] { stored[0], stored[1] };
			}
		}
		IProcessCpuManager manager = cpuManager();
		if (manager == null) {
			return null;
		}
		try {
			float base = manager.getCpuUsageOfProcess(1);
			float current = manager.getCpuUsageOfProcess(2);
			return base > 0f && current > 0f ? new float[] { base, current } : null;
		} catch (RemoteException e) {
			return null;
		}
	}

	/** The device reports CPU figures: a state with a positive temperature. */
	public static boolean isSupported(float[] state) {
		return state != null && state.length == 2 && state[1] > 0f;
	}

	/** The CPU item is offered when a temperature pair is known. */
	public static boolean checkCpuEnabled(float[] temps) {
		return temps != null && temps.length == 2 && temps[0] > 0f && temps[1] > 0f;
	}

	public static void updateLastCpuUsage(float usage) {
		lastCpuUsage = usage;
	}

	/** Records the time of the last CPU reading, for the next check. */
	public static void saveCpuRecord() {
		AppSettings.getInstance(MoSecurityApplication.getInstance()).setCpuNormalLastCheckTime(System.currentTimeMillis());
	}

	/** The reported apps worth showing: named, not this app, not ignored, above the usage mark. */
	public static List<AbnormalCpuApp> filterAbnormalApps(List<AbnormalCpuApp> apps) {
		List<AbnormalCpuApp> result = new ArrayList<AbnormalCpuApp>();
		if (apps == null) {
			return result;
		}
		String self = MoSecurityApplication.getInstance().getPackageName();
		for (AbnormalCpuApp app : apps) {
			if (app != null && !TextUtils.isEmpty(app.packageName) && !self.equals(app.packageName)
					&& !app.isIgnored && app.cpuUsage >= ABNORMAL_USAGE) {
				result.add(app);
			}
		}
		return result;
	}

	/** The reported apps that kept the CPU busy in the background: not in the foreground and over their high threshold. */
	public static List<AbnormalCpuApp> filterSleeplessApps(List<AbnormalCpuApp> apps) {
		List<AbnormalCpuApp> result = new ArrayList<AbnormalCpuApp>();
		for (AbnormalCpuApp app : filterAbnormalApps(apps)) {
			if (!app.isForeground && app.overHighThreshold) {
				result.add(app);
			}
		}
		return result;
	}

	public static void reportSleeplessApps(List<AbnormalCpuApp> apps) {
		if (apps == null) {
			return;
		}
		for (AbnormalCpuApp app : apps) {
			InfocReporter3.getInstance().report("cmlite_cpu_sleepless",
					"pn=" + app.packageName + "&cpu=" + app.cpuUsage + "&lastcpu=" + Math.round(lastCpuUsage));
		}
	}

	/** The abnormal apps worth naming, heaviest first, as the notice's list. */
	public static List<ExpensiveApp> toExpensiveApps(List<AbnormalCpuApp> apps) {
		List<AbnormalCpuApp> sorted = filterAbnormalApps(apps);
		java.util.Collections.sort(sorted, new java.util.Comparator<AbnormalCpuApp>() {
			@Override
			public int compare(AbnormalCpuApp a, AbnormalCpuApp b) {
				return Integer.compare(b.cpuUsage, a.cpuUsage);
			}
		});
		List<ExpensiveApp> result = new ArrayList<ExpensiveApp>();
		for (AbnormalCpuApp app : sorted) {
			result.add(new ExpensiveApp(app));
		}
		return result;
	}
}

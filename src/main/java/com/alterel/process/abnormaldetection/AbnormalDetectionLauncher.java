package com.alterel.process.abnormaldetection;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alterel.autostarts.core.FreqStartApp;
import com.alterel.func.process.ExpensiveApp;
import com.alterel.func.process.ProcessEntry;
import com.alterel.func.process.ProcessModel;
import com.alterel.func.process.ProcessStartInfo;
import com.alterel.ui.process.ProcessUsageInfo;
import com.alterel.watcher.AbnormalCpuApp;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry to the abnormal detection for other screens: counts and lists the apps that start too
 * often (AbnormalFreqStartManager) and the apps with abnormal CPU use (the CPU watcher's list),
 * cleans them in the background and opens the detection screen.
 */
public final class AbnormalDetectionLauncher {

	/** Opens the abnormal detection screen from an activity; source is the caller's entry id. */
	public static void launch(Activity activity, int source) {
		start(activity, source);
	}

	/** Opens the abnormal detection screen; a new task is used outside an activity. */
	public static void start(Context context, int source) {
		if (null == context) return;
		context.startActivity(new AbnormalNotifyIntentBuilder(context).setSource(source)
				.setNewTask(!(context instanceof Activity)).build());
	}

	/** The number of apps with abnormal CPU use. */
	public static int getAbnormalCount(Context context) {
		List<AbnormalCpuApp> apps = getCpuApps();
		return apps.size();
	}

	/** The number of apps that started too often. */
	public static int getFrequentCount(Context context) {
		List<FreqStartApp> apps = AbnormalFreqStartManager.getInstance().getFreqStartList(false);
		return null == apps ? 0 : apps.size();
	}

	/** The apps that started too often, with their start counts. */
	public static List<ProcessStartInfo> getFrequentApps() {
		List<ProcessStartInfo> list = new ArrayList<ProcessStartInfo>();
		List<FreqStartApp> apps = AbnormalFreqStartManager.getInstance().getFreqStartList(false);
		if (null != apps) {
			for (FreqStartApp app : apps) {
				ProcessStartInfo info = new ProcessStartInfo();
				info.packageName = app.pkgName;
				info.startCount = app.totalCount;
				list.add(info);
			}
		}
		return list;
	}

	/** The apps with abnormal CPU use as process models, each with its CPU usage. */
	public static List<ProcessModel> getAbnormalApps() {
		List<ProcessModel> list = new ArrayList<ProcessModel>();
		for (AbnormalCpuApp app : getCpuApps()) {
			ProcessModel model = new ProcessModel();
			model.setPkgName(app.pkgName);
			model.setProcessName(app.processName);
			model.pid = app.pid;
			model.uid = app.uid;
			model.setUsage(toUsage(app));
			list.add(model);
		}
		return list;
	}

	/** The apps with abnormal CPU use, each with its CPU usage. */
	public static List<ProcessEntry> getAbnormalProcesses() {
		List<ProcessEntry> list = new ArrayList<ProcessEntry>();
		for (AbnormalCpuApp app : getCpuApps()) {
			list.add(new ProcessEntry(toUsage(app)));
		}
		return list;
	}

	/** Stops the apps that start too often; callback is told when that part is done. */
	public static void cleanFreqStart(CleanFinishCallback callback, CancelFlag cancelFlag) {
		List<String> pkgs = new ArrayList<String>();
		List<FreqStartApp> apps = AbnormalFreqStartManager.getInstance().getFreqStartList(false);
		if (null != apps) {
			for (FreqStartApp app : apps) {
				if (!TextUtils.isEmpty(app.pkgName)) pkgs.add(app.pkgName);
			}
		}
		AbnormalDetectionUtils$HandleHelper.handleBatch(cancelFlag,
				new TypeFinishCallback(AbnormalDetectionUtils$HandleHelper$Type.FREQSTART, callback),
				MoSecurityApplication.getInstance(), pkgs, null, false, true);
	}

	/** Stops the apps with abnormal CPU use; callback is told when that part is done. */
	public static void cleanCpu(CleanFinishCallback callback, CancelFlag cancelFlag) {
		List<String> pkgs = new ArrayList<String>();
		for (AbnormalCpuApp app : getCpuApps()) {
			if (!TextUtils.isEmpty(app.pkgName)) pkgs.add(app.pkgName);
		}
		AbnormalDetectionUtils$HandleHelper.handleBatch(cancelFlag,
				new TypeFinishCallback(AbnormalDetectionUtils$HandleHelper$Type.CPU, callback),
				MoSecurityApplication.getInstance(), null, pkgs, false, true);
	}

	private static List<AbnormalCpuApp> getCpuApps() {
		List<AbnormalCpuApp> apps = new ArrayList<AbnormalCpuApp>();
		if (!DetectionGate.isEnabled()) return apps;
		List<ExpensiveApp> list = AbnormalFreqStartManager.getCpuAbnormalProcesses();
		if (null != list) {
			for (ExpensiveApp item : list) {
				if (null != item && null != item.getApp()) apps.add(item.getApp());
			}
		}
		return apps;
	}

	private static ProcessUsageInfo toUsage(AbnormalCpuApp app) {
		ProcessUsageInfo usage = new ProcessUsageInfo();
		usage.packageName = app.pkgName;
		usage.currentValue = app.currentValue;
		usage.baselineValue = app.baselineValue;
		usage.priority = app.priority;
		return usage;
	}

	/** Tells the clean's caller when the batch reports the one type it asked for. */
	static final class TypeFinishCallback implements ResultCallback {
		final AbnormalDetectionUtils$HandleHelper$Type type;
		final CleanFinishCallback callback;

		TypeFinishCallback(AbnormalDetectionUtils$HandleHelper$Type type, CleanFinishCallback callback) {
			this.type = type;
			this.callback = callback;
		}

		@Override
		public void onTypeResult(AbnormalDetectionUtils$HandleHelper$Type t, AbnormalDetectionUtils$HandleHelper$Result result) {
			if (t == type && null != callback) callback.onCleanFinished();
		}

		@Override
		public void onItemResult(Object key, AbnormalDetectionUtils$HandleHelper$Result result) {
		}

		@Override
		public void onItemDone(Object key) {
		}
	}
}

package com.alterel.acc.charge;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.alterel.acc.ui.AppStandbyShortcut;
import com.alterel.base.SizeFormatter;
import com.alterel.boost.R;
import com.alterel.func.cache.PackageCache;
import com.alterel.func.process.ProcessModel;
import com.alterel.kinfoc.InfocReporter3;
import com.ixvatra.security.MoSecurityApplication;

import java.util.List;

/**
 * Builds one "cmlite_standby_process" record of install, run and stop counts. It runs on the
 * background thread, so the package scan and status lookups stay off the caller.
 */
final class StandbyProcessReportTask implements Runnable {

	final boolean hasWidget;
	final int appCount;
	final List runningModels;
	final List stopModels;
	final boolean isFirst;
	final long startTime;
	final int fromPage;

	StandbyProcessReportTask(boolean hasWidget, int appCount,
			List runningModels, List stopModels, boolean isFirst,
			long startTime, int fromPage) {
		this.hasWidget = hasWidget;
		this.appCount = appCount;
		this.runningModels = runningModels;
		this.stopModels = stopModels;
		this.isFirst = isFirst;
		this.startTime = startTime;
		this.fromPage = fromPage;
	}

	@Override
	public void run() {
		// createwidget is 3 when the caller reports a widget. Otherwise it is 1 if the standby
		// shortcut exists and 2 if it does not.
		int addWidget;
		if (hasWidget) {
			addWidget = 3;
		} else {
			Context context = MoSecurityApplication.getInstance();
			String shortcutName = context.getString(R.string.acc_tag_app_standby_shortcut_label);
			String activityClassName = AppStandbyShortcut.class.getName();
			if (SizeFormatter.hasShortcut(context, shortcutName, activityClassName))
				addWidget = 1;
			else
				addWidget = 2;
		}
		StringBuilder builder = new StringBuilder();
		builder.append("appcount=" + appCount);

		builder.append("&").append("createwidget=" + addWidget);
		int systeminstall = 0;
		int userinstall = 0;
		int systemrun = 0;
		int userrun = 0;
		int systemcankb = 0;
		int cankb = 0;

		int systemcanstop = 0;
		int canstop = 0;
		int systemstopsuccess = 0;
		int stopsuccess = 0;
		int systemwake = 0;
		int wake = 0;

		// A null package list leaves every install and wake count at 0.
		List<PackageInfo> packages = PackageCache.getInstance().getPackages();
		if (packages != null) {
			for (PackageInfo packageInfo : packages) {
				// Entries without applicationInfo are skipped and counted nowhere.
				if (packageInfo == null || packageInfo.applicationInfo == null)
					continue;
				// The wake counters count only installed packages whose status is not running.
				boolean running = (SizeFormatter.STATUS_RUNNING == SizeFormatter
						.getAppStatus(MoSecurityApplication.getInstance()
								.getApplicationContext(),
								packageInfo.packageName));
				if (!SizeFormatter.isSystemApp(packageInfo.applicationInfo)) {
					userinstall++;
					if (!running)
						wake++;
				} else {
					systeminstall++;
					if (!running)
						systemwake++;
				}
			}

		}

		if (runningModels != null) {
			for (Object object : runningModels) {
				if (object == null)
					continue;
				ProcessModel taskInfo = (ProcessModel) object;
				// A model counts as killable only when its state is not 2, it is cleanable and it
				// is not locked.
				boolean canKb = (taskInfo.getState() != 2)
						&& taskInfo.isCleanable() && !taskInfo.isLocked;
				// Type 2 feeds run and cankb; any other type feeds sysrun and syscankb.
				if (2 == taskInfo.type) {
					userrun++;
					if (canKb)
						cankb++;
				} else {
					systemrun++;
					if (canKb)
						systemcankb++;
				}
			}
		}

		if (stopModels != null) {
			for (Object object : stopModels) {
				if (object == null)
					continue;
				ProcessModel taskInfo = (ProcessModel) object;
				// Only models in state 2 enter the stop totals.
				if (taskInfo.getState() != 2)
					continue;
				boolean stopped = (SizeFormatter.STATUS_STOPPED == SizeFormatter
						.getAppStatus(MoSecurityApplication.getInstance()
								.getApplicationContext(), taskInfo
								.getPackageName()));
				// Type 4 feeds the sys stop fields; any other type feeds canstop and stopsuccess.
				if (4 == taskInfo.type) {
					systemcanstop++;
					if (stopped)
						systemstopsuccess++;
				} else {
					canstop++;
					if (stopped)
						stopsuccess++;
				}
			}
		}

		builder.append("&").append("sysinstall=" + systeminstall);
		builder.append("&").append("install=" + userinstall);
		builder.append("&").append("sysrun=" + systemrun);
		builder.append("&").append("run=" + userrun);
		builder.append("&").append("syscankb=" + systemcankb);
		builder.append("&").append("cankb=" + cankb);

		builder.append("&").append("syscanstop=" + systemcanstop);
		builder.append("&").append("canstop=" + canstop);
		builder.append("&").append("sysstopsuccess=" + systemstopsuccess);
		builder.append("&").append("stopsuccess=" + stopsuccess);
		// isfirst is sent as 2 for true and 1 for false.
		builder.append("&").append("isfirst=" + (isFirst ? 2 : 1));

		builder.append("&").append("syswake=" + systemwake);
		builder.append("&").append("wake=" + wake);

		// starttime is sent in whole seconds; for example 1500 ms gives 1.
		builder.append("&").append("starttime=" + (startTime / 1000));
		builder.append("&").append("frompage=" + (fromPage));
		InfocReporter3.getInstance().report("cmlite_standby_process", builder.toString());
	}

}

package com.alterel.acc.charge;

import com.alterel.func.process.ProcessModel;
import com.alterel.kinfoc.InfocReporter3;
import com.alterel.util.OpLog;
import com.alterel.watcher.BackgroundThread;

import java.util.ArrayList;
import java.util.List;

public class StandbyReporter {

	/**
	 * Copies both lists (not the models in them) on the caller's thread before posting, so later
	 * changes to the caller's lists do not reach the background report. A null list is sent as an
	 * empty one.
	 */
	public static void reportStandbyProcesses(final int appCount, final boolean hasWidget, final boolean isFirst, final long startTime, final List<ProcessModel> stopModels, final List<ProcessModel> runningModels, final int fromPage) {
		List<ProcessModel> stopModels_temp = new ArrayList<ProcessModel>();
		List<ProcessModel> runningModels_temp = new ArrayList<ProcessModel>();
		if (stopModels != null)
			stopModels_temp.addAll(stopModels);
		if (runningModels != null)
			runningModels_temp.addAll(runningModels);
		BackgroundThread.getHandler().post(
				new StandbyProcessReportTask(hasWidget, appCount,
						runningModels_temp, stopModels_temp, isFirst,
						startTime, fromPage));
	}

	/**
	 * Sends "standbyop=<op>&pageid=<id>"; for example 3 and 7 give "standbyop=3&pageid=7".
	 */
	public static void reportStandbyEntrance(final int standbyop, final int pageid) {
		StringBuilder builder = new StringBuilder();
		builder.append("standbyop=" + standbyop);
		builder.append("&").append("pageid=" + pageid);
		InfocReporter3.getInstance().report("cmlite_standby_entrance", builder.toString());
	}

	public static void reportStandbyGuide(final int dialog, final boolean isDo, final int fromPage) {
		StringBuilder builder = new StringBuilder();
		builder.append("guidedialog=" + dialog);
		// returnstate is 1 when isDo is true and 2 otherwise.
		builder.append("&").append("returnstate=" + (isDo ? 1 : 2));
		builder.append("&").append("frompage=" + fromPage);
		InfocReporter3.getInstance().report("cmlite_standy_guide", builder.toString());
	}

	/**
	 * Posts nothing for a null or empty list; otherwise a copy of the list is reported app by app
	 * on the background thread.
	 */
	public static final void reportAppStates(final List<ProcessModel> runningModels, final long startTime, final int fromPage) {
		if (runningModels == null || runningModels.isEmpty())
			return;
		List<ProcessModel> runningModels_tmp = new ArrayList<ProcessModel>();
		runningModels_tmp.addAll(runningModels);
		BackgroundThread.postTask(new StandbyAppReportTask(runningModels_tmp,
				startTime, fromPage));
	}

	/**
	 * Only val == 1 is logged as success; every other value is logged as failed.
	 */
	static void logStopResult(String pkgName, int val) {
		StringBuilder builder = new StringBuilder();
		builder.append("pkgname=").append(pkgName).append("------> ").append(
				val == 1 ? "stop success"
						: "stop failed");
		OpLog.log("acc_stop_result", builder.toString());
	}

}

package com.alterel.acc.charge;

import android.os.Build;
import android.text.TextUtils;

import com.alterel.base.SizeFormatter;
import com.alterel.dao.AppUsageStore;
import com.alterel.func.process.ProcessModel;
import com.alterel.kinfoc.InfocReporter3;
import com.alterel.model.AppInfo;
import com.alterel.ui.process.AccCloudConfig;
import com.alterel.util.ForegroundAppUtil;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends one or more "cmlite_standby_app" records for each process model. The untyped list is cast
 * to ProcessModel item by item.
 */
final class StandbyAppReportTask implements Runnable {

	final List models;
	final long startTime;
	final int fromPage;

	StandbyAppReportTask(List models, long startTime, int fromPage) {
		this.models = models;
		this.startTime = startTime;
		this.fromPage = fromPage;
	}

	@Override
	public void run() {
		MoSecurityApplication.getInstance()
				.getApplicationContext();
		String playingPkg = SizeFormatter.getPlayingPkg();
		Map<String, AppInfo> appInfos = AppUsageStore.getAppInfos();
		// Read once per run, so every model in one run shares the same default frommethod.
		boolean filter = AccCloudConfig.isAccDyFilterEnabled();
		if (models != null) {
			for (Object object : models) {
				if (object == null)
					continue;
				ProcessModel model = (ProcessModel) object;
				int originType = model.getRunType();
				// isdyignore is 1 for run types 1 to 4 and 2 for all others.
				boolean dyWhiteList = 1 == originType
						|| 2 == originType
						|| 3 == originType
						|| 4 == originType;
				long lasttime = 0;
				if (appInfos != null
						&& !TextUtils.isEmpty(model.getPackageName())) {
					AppInfo appInfo = appInfos.get(model.getPackageName());
					if (appInfo != null) {
						// lasttime stays 0 when there is no usage record; otherwise it is in
						// seconds, so 90500 ms gives 90.
						lasttime = appInfo.getLastOpenTime() / 1000;
					}
				}
				int islogin = model.getLoginState();
				String pkgName = model.getPackageName();
				int isplaying = !TextUtils.isEmpty(playingPkg)
						&& !TextUtils.isEmpty(pkgName)
						&& playingPkg.equals(pkgName) ? 1 : 2;
				int pkgver = SizeFormatter.getVersionCode(
						MoSecurityApplication.getInstance(),
						model.getPackageName());
				// Negative version codes are reported as 0.
				pkgver = pkgver < 0 ? 0 : pkgver;
				int frommethod = filter ? 1 : 2;
				// Categories 3 and 2 override the filter-based value with 3 and 4.
				if (3 == model.getCategory())
					frommethod = 3;
				else if (2 == model.getCategory())
					frommethod = 4;

				int systemapp = model.type == 4 ? 1
						: 2;
				// isSystem takes precedence; flag 0x80 is checked only when isSystem is false.
				if (model.isSystem) {
					systemapp = 3;
				} else if (128 == (model.getFlags() & 0x80)) {
					systemapp = 4;
				}
				String mappingRule = model.getMappingRule();
				boolean isForeground = ForegroundAppUtil.isForeground(
						MoSecurityApplication.getInstance(),
						model.getPackageName());
				int isForegroud = isForeground ? 1 : 2;
				// A null package name drops every field from pkgname through islogin, because that
				// whole chain sits in the ternary's else branch.
				String report = "standbystate="
						+ isForegroud
						+ "&pkgname="
						+ (model.getPackageName() == null ? "" : model
								.getPackageName() + "&frommethod=" + frommethod
								+ "&importance=" + model.getImportance()
								+ "&oom=" + model.getOomAdj() + "&isdyignore="
								+ (dyWhiteList ? 1 : 2) + "&lasttime="
								+ lasttime + "&islogin="
								+ (islogin == 1 ? 1 : 2))
						+ "&isplaying=" + isplaying + "&pkgver=" + pkgver
						+ "&cmdefault=" + (model.getCmDefault() + 1)
						+ "&androidver=" + Build.FINGERPRINT + "&starttime="
						+ (startTime / 1000) + "&mappingrule="
						+ (mappingRule == null ? "" : mappingRule)
						+ "&frompage=" + fromPage + "&systemapp=" + systemapp;
				boolean iswork = false;
				ArrayList<Integer> states = model.getProcStates();
				if (states != null) {
					for (Integer state : states) {
						// each report carries one proc state
						String stateReport = report + "&procstate=" + state;
						InfocReporter3.getInstance().report("cmlite_standby_app", stateReport);
						iswork = true;
					}
				}
				// Runs for a null or empty state list, which still sends one record with
				// procstate=-1.
				if (!iswork) {
					String _report = report + "&procstate="
							+ (-1);
					InfocReporter3.getInstance().report("cmlite_standby_app", _report);
				}
				StandbyReporter.logStopResult(pkgName, isForegroud);
			}
		}

	}
}

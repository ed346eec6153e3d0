package com.alterel.boost.powerengine.engine;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.alterel.boost.powerengine.process.ProcessListResult;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.boost.powerengine.process.ProcessScanResult;
import com.alterel.dao.AppFlagDao;
import com.alterel.util.ForegroundAppUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a process scan on the calling thread: lists the running apps from the ActivityManager,
 * one model per package with its processes and memory, its type (2 a user app, 4 a system app)
 * and the clean strategy of that type, and marks as stoppable the background apps that neither
 * the scan's top-app filter nor the user's white list (its settings store) keeps. The cloud check
 * that would follow needs the outside power cloud, which this build does not reach: its callback
 * is told the check started and finished with no verdicts.
 */
public class ScanExecutor {
	private final Context context;
	private final ScanSession session;
	private LocalScanCallback localCallback;

	public ScanExecutor(Context context, ScanSession session) {
		this.context = context;
		this.session = session;
	}

	public void setLocalScanCallback(LocalScanCallback callback) {
		this.localCallback = callback;
	}

	public void start() {
		ProcessScanResult job = session.scanResults.get(session.mode);
		if (job == null) {
			return;
		}
		int mode = session.mode;
		if (localCallback != null) {
			localCallback.onScanStart(mode);
		}
		List<ProcessModel> models = scanRunning(job);
		for (ProcessModel model : models) {
			if (localCallback != null) {
				localCallback.onScanProgress(mode, model);
			}
		}
		ProcessListResult result = new ProcessListResult(models);
		if (localCallback != null) {
			localCallback.onScanPreFinish(mode, result);
			localCallback.onScanFinish(mode, result);
		}
		CloudScanCallback cloud = job.cloudScanCallback;
		if (job.cloudEnabled && cloud != null) {
			cloud.onScanStart();
			cloud.onScanPreFinish(null);
			cloud.onScanFinish(null);
		}
	}

	private List<ProcessModel> scanRunning(ProcessScanResult job) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> infos = am != null ? am.getRunningAppProcesses() : null;
		Map<String, ProcessModel> byPackage = new LinkedHashMap<String, ProcessModel>();
		if (infos == null) {
			return new ArrayList<ProcessModel>();
		}
		for (ActivityManager.RunningAppProcessInfo info : infos) {
			String[] packages = info.pkgList != null && info.pkgList.length > 0 ? info.pkgList : new String[] {info.processName};
			long memory = memoryOf(am, info.pid);
			for (String pkg : packages) {
				if (pkg == null || pkg.equals(context.getPackageName())) {
					continue;
				}
				ProcessModel model = byPackage.get(pkg);
				if (model == null) {
					model = new ProcessModel(pkg);
					model.pid = info.pid;
					model.uid = info.uid;
					model.state = info.importance;
					byPackage.put(pkg, model);
				}
				model.state = Math.min(model.state, info.importance);
				model.addProcess(info.pid, isUserVisible(info.importance));
				model.addMemory(memory);
			}
		}
		List<ProcessModel> models = new ArrayList<ProcessModel>(byPackage.values());
		for (ProcessModel model : models) {
			boolean whitelisted = job.processNameFilter != null && job.processNameFilter.isWhitelisted(model.getPackageName())
					|| job.settingsStore != null && AppFlagDao.isKept(job.settingsStore.getIntSetting(model.getPackageName()));
			boolean visible = isUserVisible(model.state);
			model.type = ForegroundAppUtil.isSystemApp(model.getPackageName()) ? 4 : 2;
			model.setMode(model.type == 4 ? job.preinstPollingMode : job.localPollingMode);
			model.setSortKey(model.state);
			model.score = model.state;
			model.setKillLevel(visible ? ProcessModel.KILL_LEVEL.UNABLE : ProcessModel.KILL_LEVEL.WITHOUT_ROOT);
			model.setChecked(!whitelisted && !visible);
		}
		return models;
	}

	private static boolean isUserVisible(int importance) {
		return importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
	}

	/** Bytes of the process's proportional set size, 0 when unknown. */
	private static long memoryOf(ActivityManager am, int pid) {
		Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[] {pid});
		return infos != null && infos.length > 0 && infos[0] != null ? infos[0].getTotalPss() * 1024L : 0;
	}
}

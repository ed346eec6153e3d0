package com.cmcm.powerengine;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alterel.boost.powerengine.callback.ScanCallback;
import com.alterel.boost.powerengine.process.ProcessModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the outside power SDK's PowerEngine (com.cmcm.powerengine, not available to this
 * build). A small working replacement of scan: on its own thread it lists the running apps from
 * the ActivityManager, leaves out this app, system apps unless the config includes them, and
 * apps that run only services unless the config includes those, and marks the background ones
 * stoppable when the config allows killing. It queries no cloud.
 */
public class PowerEngine {
	private final Context context;
	private final EngineConfig config;

	public PowerEngine(Context context, EngineConfig config, CloudConfigReader cloud, boolean debug) {
		this.context = context;
		this.config = config;
	}

	public void scan(final ScanCallback callback, Object extra) {
		new Thread("PowerEngine scan") {
			@Override
			public void run() {
				List<ProcessModel> found = listApps();
				if (callback != null) {
					callback.onScanFinish(found);
				}
			}
		}.start();
	}

	List<ProcessModel> listApps() {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager pm = context.getPackageManager();
		List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
		Map<String, ProcessModel> apps = new LinkedHashMap<String, ProcessModel>();
		if (infos == null) {
			return new ArrayList<ProcessModel>();
		}
		for (ActivityManager.RunningAppProcessInfo info : infos) {
			String pkg = info.pkgList != null && info.pkgList.length > 0 ? info.pkgList[0] : info.processName;
			if (pkg == null || pkg.equals(context.getPackageName()) || (!config.isIncludeSystem() && isSystem(pm, pkg))
					|| (!config.isIncludeService() && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE)) {
				continue;
			}
			ProcessModel model = apps.get(pkg);
			if (model == null) {
				model = new ProcessModel(pkg);
				model.pid = info.pid;
				model.uid = info.uid;
				model.state = info.importance;
				apps.put(pkg, model);
			}
			model.state = Math.min(model.state, info.importance);
			boolean background = info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
			model.addProcess(info.pid, !background);
		}
		for (ProcessModel model : apps.values()) {
			boolean background = model.state > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
			model.setChecked(background && config.isKillEnabled());
			model.setKillLevel(background ? ProcessModel.KILL_LEVEL.WITHOUT_ROOT : ProcessModel.KILL_LEVEL.UNABLE);
		}
		return new ArrayList<ProcessModel>(apps.values());
	}

	private static boolean isSystem(PackageManager pm, String pkg) {
		try {
			return (pm.getApplicationInfo(pkg, 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
